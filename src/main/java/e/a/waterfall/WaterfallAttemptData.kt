/*
 * Immutable record of one closed attempt, filled in by DefaultWaterfallTracker.buildAttemptData.
 */
package e.a.waterfall

data class WaterfallAttemptData(
    val adGroupName: String,
    val adUnitName: String,
    val cpm: Double,
    val startTimestamp: Long,
    val attemptDurationMillis: Long,
    val isSuccess: Boolean
)
