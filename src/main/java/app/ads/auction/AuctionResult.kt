/*
 * An auction outcome is either a winning ad or a failure reason string. Because the type parameter
 * is covariant and Fail extends AuctionResult<Nothing>, one Fail value fits any ad type.
 */
package app.ads.auction

import e.a.a.banner.BannerAd
import ad.interstitial.controller.InterstitialController
import app.ads.rewarded.NativeAd
import ads.nativeads.AdPlacement
import java.util.Locale

sealed class AuctionResult<out AdT> {
    class Success<AdT>(val ad: AdT): AuctionResult<AdT>() {

        override fun toString(): String {
            // The winner is labelled by its network key in upper case. Locale.ROOT keeps the text
            // the same on every device locale, and any other ad type prints UNKNOWN.
            return "Success: " + when (ad) {
                is BannerAd -> ad.getImpressionData().network.key.uppercase(Locale.ROOT)
                is InterstitialController -> ad.getAdData().network.key.uppercase(Locale.ROOT)
                is NativeAd -> ad.impressionData.network.key.uppercase(Locale.ROOT)
                is AdPlacement -> ad.getState().network.key.uppercase(Locale.ROOT)
                else -> "UNKNOWN"
            }
        }

        override fun equals(other: Any?): Boolean {
            // Two successes are equal when their ads are equal, and hashCode follows the same
            // rule.
            return this === other || other is Success<*> && this.ad == other.ad
        }

        override fun hashCode(): Int {
            return ad.hashCode()
        }
    }
    class Fail(val error: String): AuctionResult<Nothing>() {

        override fun toString(): String {
            return "Fail(error=$error)"
        }

        override fun equals(other: Any?): Boolean {
            return this === other || other is Fail && this.error == other.error
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }
    }
}
