/*
 * Fallback retry delays in seconds, six steps rising from 10 to 60.
 */
package e.a.a.y.mediation.config

val defaultBidTimeoutsSeconds: List<Long> = listOf(10L, 10L, 15L, 25L, 40L, 60L)
