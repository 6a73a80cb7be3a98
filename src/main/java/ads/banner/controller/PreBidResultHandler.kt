package ads.banner.controller

import app.banner.log.BannerLog
import bidding.BidResult
import io.reactivex.functions.Consumer

/**
 * Result handler for PreBid block
 * Holds a reference on [BannerCycle] instance in order to handle result of current loading cycle.
 */
internal class PreBidResultHandler(private val cycle: BannerCycle) : Consumer<Any> {
    /**
     * Both outcomes start the Mediator stage; a failure just carries no bid.
     */
    override fun accept(p: Any) {
        val res = p as BidResult
        when (res) {
            is BidResult.Success -> {
                BannerLog.d("${cycle.logPrefix()} PreBid finished with $res")
                cycle.onPreBidFinished(res.bid)
            }
            is BidResult.Failure -> {
                BannerLog.d("${cycle.logPrefix()} PreBid finished with error")
                cycle.onPreBidFinished(error = res.error)
            }
        }
    }
}
