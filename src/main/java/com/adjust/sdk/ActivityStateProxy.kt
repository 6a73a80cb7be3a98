/*
 * Wraps an ActivityState and exposes read-only views of its session fields, turning time spent
 * from milliseconds into seconds.
 */
package com.adjust.sdk

internal class ActivityStateProxy(
    private val activityState: ActivityState
) {

    /**
     * Adding 500 before integer division rounds half up: 1499 gives 1, and 1500 gives 2.
     */
    val timeSpentSeconds: Long
        get() {
            // round to closest seconds
            return (activityState.timeSpent + 500) / 1000
        }

    val sessionCount
        get() = activityState.sessionCount

    val lastInterval
        get() = activityState.lastInterval

    val sessionLength
        get() = activityState.sessionLength

    val uuid: String
        get() = activityState.uuid

    val subSessionCount
        get() = activityState.subsessionCount
}
