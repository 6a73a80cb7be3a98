/*
 * Runs when the timeout elapses. It clears the timer's bid before invoking the expiry callback, so
 * the callback sees no current bid.
 */
package bid.expiry

import app.bid.manager.BidManagerModule as BidLog

internal class BidExpiryTask(private val timer: BidExpiryTimer) : Runnable {

    override fun run() {
        val log = BidLog
        val message = "${timer.adType} bid expired: ${timer.currentBid}"

        // Clear current bid reference.
        timer.takeBid()
        timer.onBidExpired()
    }
}
