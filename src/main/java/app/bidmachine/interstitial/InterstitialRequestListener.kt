/*
 * Bridges BidMachine interstitial request callbacks to an RxJava Single: success emits the
 * request, while failure and expiry emit errors with the BMError message or onRequestExpired.
 */
package app.bidmachine.interstitial

import io.bidmachine.AdRequest
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter

class InterstitialRequestListener(
        private val emitter: SingleEmitter<InterstitialRequest>
) : AdRequest.AdRequestListener<InterstitialRequest> {

    override fun onRequestExpired(interstitialRequest: InterstitialRequest) {
        emitter.onError(Exception("onRequestExpired"))
    }

    override fun onRequestFailed(interstitialRequest: InterstitialRequest, bmError: BMError) {
        val message = bmError.message
        emitter.onError(Exception(message))
    }

    override fun onRequestSuccess(interstitialRequest: InterstitialRequest, auctionResult: AuctionResult) {
        // The auction result argument is dropped; parseBid reads result.auctionResult instead.
        emitter.onSuccess(interstitialRequest)
    }
}
