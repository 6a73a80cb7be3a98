/*
 * Bridges the Smaato SDK's prebid callback into an Rx Single, succeeding with the bid or failing
 * with the request error.
 */
package app.ads.prebid.smaato

import com.smaato.sdk.ub.UBBid
import com.smaato.sdk.ub.UBBidRequestError
import com.smaato.sdk.ub.UnifiedBidding
import io.reactivex.SingleEmitter

internal class PrebidResultListener(private val emitter: SingleEmitter<UBBid>) : UnifiedBidding.PrebidListener {
    /**
     * A non-null bid wins even if an error is also passed. Otherwise the error's text becomes an
     * Exception. If both arguments are null, the !! throws NullPointerException here.
     */
    override fun onPrebidResult(ubBid: UBBid?, requestError: UBBidRequestError?) {
        if (ubBid != null) {
            emitter.onSuccess(ubBid)
        } else {
            emitter.onError(Exception(requestError!!.error.toString()))
        }
    }
}
