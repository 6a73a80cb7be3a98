/*
 * Bridges the Amazon ad SDK's callback into an RxJava Single: a response completes the emitter,
 * and a failure becomes an Exception carrying the SDK error message.
 */
package ads.amazon.bid

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import io.reactivex.SingleEmitter

class AmazonBidCallback(private val emitter : SingleEmitter<DTBAdResponse>) : DTBAdCallback {


    override fun onFailure(adError: AdError) {
        val newException = Exception(adError.message)
        emitter.onError(newException)

    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        emitter.onSuccess(dtbAdResponse)
    }
}
