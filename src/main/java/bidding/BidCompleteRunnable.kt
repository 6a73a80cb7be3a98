/*
 * Runs when one adapter request ends, after success or error. It logs the attempt with its stats,
 * then frees the adapter's slot in pendingAuctions so the next auction can ask it again.
 */
package bidding

import app.bid.adapter.BidAdapter
import bid.attempt.BidAttemptDataImpl

internal class BidCompleteRunnable(
    val stats: BidAttemptDataImpl.Builder,
    val adapter: BidAdapter,
    val manager: AuctionBidManager
) : io.reactivex.functions.Action {
    override fun run() {
        with(manager) {
            // A clock that went backwards would give a negative duration, so it is clamped: start
            // 1000 and now 990 gives 0.
            stats.attemptDurationMillis = (clock.currentTimeMillis - stats.startTimestamp)
                .takeIf { it >= 0 } ?: 0L
            reporter.logAttempt(
                adType,
                BidAttemptDataImpl(
                    adGroupName = stats.adGroupName,
                    adUnitName = stats.adUnitName,
                    cpm = stats.cpm,
                    startTimestamp = stats.startTimestamp,
                    attemptDurationMillis = stats.attemptDurationMillis,
                    false,
                    issue = stats.issue
                )
            )
            pendingAuctions.remove(adapter.id)
        }
    }
}
