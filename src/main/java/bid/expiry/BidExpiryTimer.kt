package bid.expiry

import ads.session.AdType
import bidding.Bid
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicReference

internal class BidExpiryTimer(
    val adType: AdType,
    // 10 minutes
    val timeoutMillis: Long = 600_000L,
    private val handler: Handler = Handler(Looper.getMainLooper()),
    val onBidExpired: () -> Unit
) {

    val currentBid: AtomicReference<Bid?> = AtomicReference()
    /**
     * The same instance is used for scheduling and removal, so removeCallbacks can cancel it.
     */
    private val expiryRunnable: Runnable = BidExpiryTask(this)

    /**
     * Keeps the bid when it pays more than the current one and schedules its expiration; the
     * lower of the two is discarded.
     */
    @Synchronized
    fun addBid(bid: Bid) {
        val current = currentBid.get()
        if (current != null && current.price >= bid.price) {
            bid.discard()
            return
        }
        handler.removeCallbacks(expiryRunnable)
        currentBid.set(bid)
        current?.discard()
        handler.postDelayed(expiryRunnable, timeoutMillis)
    }

    /**
     * Take bid and remove it from the expiration queue.
     */
    fun takeBid(): Bid? {
        // Remove any pending expiration tasks.
        handler.removeCallbacks(expiryRunnable)

        // Take bid.
        return currentBid.getAndSet(null)
    }
}
