/*
 * Four increasing delay values, from 15 up to 60, usable as a retry schedule.
 */
package app.remoteconfig

internal object RetryDelays {
    val delaysSeconds = intArrayOf(15, 25, 40, 60)
}
