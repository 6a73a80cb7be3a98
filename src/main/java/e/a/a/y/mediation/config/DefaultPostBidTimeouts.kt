/*
 * Fallback post-bid retry delays in seconds, six steps rising from 15 to 60.
 */
package e.a.a.y.mediation.config

val defaultPostBidTimeoutsSeconds: List<Long> = listOf(15L, 15L, 20L, 30L, 45L, 60L)
