/*
 * Snapshot of every attempt from one finished waterfall, in the order they closed.
 */
package e.a.waterfall

data class WaterfallData(
    val attempts: List<WaterfallAttemptData>
)
