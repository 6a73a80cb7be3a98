package ads.banner.controller

import e.a.a.banner.BannerAd
import app.ads.auction.AuctionResult
import app.banner.log.BannerLog
import io.reactivex.functions.Consumer

/**
 * Result handler for PostBid block
 * Holds a reference on [BannerCycle] instance in order to handle result of current loading cycle.
 */
internal class PostBidResultHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * The cast is unchecked; a wrong element type fails later at the property access.
     */
    override fun accept(p: Any) {
        val res = p as AuctionResult<BannerAd>
        BannerLog.d("${cycle.logPrefix()} PostBid finished with $res")
        // Success and Fail both end the cycle through onPostBidFinished.
        when (res) {
            is AuctionResult.Success -> cycle.onPostBidFinished(res.ad)
            is AuctionResult.Fail -> cycle.onPostBidFinished(error = res.error)
        }
    }
}
