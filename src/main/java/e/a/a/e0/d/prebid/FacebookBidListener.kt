/*
 * Bridges the bidding kit's callbacks to an RxJava Single; failures use tryOnError so an already
 * disposed Single does not raise.
 */
package e.a.a.e0.d.prebid

import e.j.x.listener.BidListener
import vendor.bidding.kit.data.BidResponse
import io.reactivex.SingleEmitter

internal class FacebookBidListener(
    private val emitter: SingleEmitter<BidResponse>
) : BidListener {
  override fun onSuccess(response: BidResponse) {
    emitter.onSuccess(response)
  }

  override fun onFailure(errorMessage: String?) {
    emitter.tryOnError(Exception(errorMessage))
  }
}
