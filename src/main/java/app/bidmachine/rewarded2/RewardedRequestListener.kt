/*
 * Turns BidMachine rewarded request callbacks into one Single result: success emits the request,
 * while failure and expiry emit errors carrying the BMError message or onRequestExpired.
 */
package app.bidmachine.rewarded2

import io.bidmachine.AdRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter

class RewardedRequestListener(
        private val emitter: SingleEmitter<RewardedRequest>
) : AdRequest.AdRequestListener<RewardedRequest> {

    override fun onRequestExpired(rewardedRequest: RewardedRequest) {
        emitter.onError(Exception("onRequestExpired"))
    }

    override fun onRequestFailed(rewardedRequest: RewardedRequest, bmError: BMError) {
        emitter.onError(Exception(bmError.message))
    }

    override fun onRequestSuccess(rewardedRequest: RewardedRequest, auctionResult: AuctionResult) {
        // The auction result argument is dropped; parseBid reads result.auctionResult instead.
        emitter.onSuccess(rewardedRequest)
    }
}
