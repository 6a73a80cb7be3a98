/*
 * Bridges BidMachine banner request callbacks into an RxJava SingleEmitter: success emits the
 * request, while failure and expiry both end the Single with an Exception.
 */
package app.bidmachine.prebid.banner

import io.bidmachine.AdRequest
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter

class BannerRequestListener(
    private val emitter: SingleEmitter<BannerRequest>
) : AdRequest.AdRequestListener<BannerRequest> {
    override fun onRequestSuccess(bannerRequest: BannerRequest, auctionResult: AuctionResult) {
        emitter.onSuccess(bannerRequest)
    }

    override fun onRequestFailed(bannerRequest: BannerRequest, bmError: BMError) {
        // Only the SDK error message is kept; the BMError object itself is dropped.
        emitter.onError(Exception(bmError.message))
    }

    override fun onRequestExpired(bannerRequest: BannerRequest) {
        emitter.onError(Exception("onRequestExpired"))
    }
}
