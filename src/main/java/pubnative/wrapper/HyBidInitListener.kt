/*
 * Singleton callback that the wrapper passes to HyBid.initialize to receive the initialization
 * result.
 */
package pubnative.wrapper

import ads.core.EasyAdsModule as AdsModule
import net.pubnative.lite.sdk.HyBid

object HyBidInitListener : HyBid.InitialisationListener {
    override fun onInitialisationFinished(success: Boolean) {
        if (success) {
            val logger = AdsModule
        } else {
            val logger = AdsModule
        }
    }
}
