/*
 * Config contract: enabled flag, event lifetime in days, and batch thresholds for time and count.
 */
package app.events.config

interface EtsConfig {
    companion object {

        val defaultValue = 0

    }

    val isEnabled: Boolean

    val eventLifetimeDays: Int

    val batchTimeThresholdSeconds: Long

    val batchThresholdCount: Int
}
