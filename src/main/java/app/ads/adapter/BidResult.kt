/*
 * Outcome of one bid request: either a priced ad from a network, or a failure carrying that
 * network and a message.
 */
package app.ads.adapter

import ads.session.AdNetwork
import ads.nativeads.Destroyable
import app.ads.rewarded.NativeAd
import ad.interstitial.controller.InterstitialController
import e.a.a.banner.BannerAd

sealed class BidResult<out AdT> {
    data class Success<AdT : Any>(
        val adNetwork: AdNetwork,
        val price: Double,
        val ad: AdT
    ) : BidResult<AdT>() {
        /**
         * Releases the ad according to its type. The checks run in order, so the first matching
         * type wins. An ad that matches none of these types is left untouched.
         */
        fun destroyAd() {
            when (ad) {
                is BannerAd -> ad.destroy()
                is InterstitialController -> ad.destroy()
                is NativeAd -> ad.destroy()
                is Destroyable -> ad.destroy()
            }
        }
    }

    data class Fail(
        val adNetwork: AdNetwork,
        val error: String
    ) : BidResult<Nothing>()
}
