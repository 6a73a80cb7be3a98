/*
 * Adapts the Amazon SDK's banner bid callback to an RxJava Single, passing a response through as
 * success and wrapping a failure's message in an Exception.
 */
package ads.amazon.bid.banner

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import io.reactivex.SingleEmitter

class AmazonBannerBidCallback(private val emitter : SingleEmitter<DTBAdResponse>) : DTBAdCallback {


    override fun onFailure(adError: AdError) {
        val newException = Exception(adError.message)
        emitter.onError(newException)
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        emitter.onSuccess(dtbAdResponse)
    }

}
