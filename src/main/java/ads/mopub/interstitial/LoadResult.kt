/*
 * Outcome of an interstitial load: Success carries the loaded controller, and Failure carries a
 * message. toString gives short log text, with the network key in upper case.
 */
package ads.mopub.interstitial

import ad.interstitial.controller.InterstitialController
import java.util.Locale

sealed class LoadResult {

    class Success(val interstitial: InterstitialController) : LoadResult() {
        override fun toString() = "Success: ${interstitial.getAdData().network.key.uppercase(Locale.ROOT)}"
    }

    class Failure(val error: String) : LoadResult() {
        override fun toString() = "Fail: $error"
    }

}
