/*
 * Handles an adapter's reply by recording duration, then either the price or the failure issue,
 * into the stats. It caches a bid only if the bid meets the config's minimum price for its
 * network.
 */
package bidding

import app.bid.adapter.BidResult as AdapterBidResult
import bid.attempt.BidAttemptDataImpl

internal class BidResultConsumer(
    val stats: BidAttemptDataImpl.Builder,
    val manager: AuctionBidManager
) : io.reactivex.functions.Consumer<AdapterBidResult> {
    override fun accept(res: AdapterBidResult) {
        stats.attemptDurationMillis = manager.clock.currentTimeMillis
            .minus(stats.startTimestamp)

        when (res) {
            is AdapterBidResult.Success -> {
                val bid = res.bid
                stats.cpm = bid.price
                // For example, a price of 0.4 against a minimum of 0.5 is discarded and marked
                // min_price_limit, and is never cached.
                if (stats.cpm < manager.config.getMinPrice(bid.network)) {
                    stats.issue = "min_price_limit"
                    bid.discard()
                    return
                }
                manager.bidCache.addBid(bid)
            }
            is AdapterBidResult.Failure -> {
                val issue = res.issue
                stats.issue = issue
            }
        }
    }
}
