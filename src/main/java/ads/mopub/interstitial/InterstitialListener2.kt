/*
 * Gives empty defaults for the load, click, show and dismiss callbacks of the MoPub interstitial
 * listener. Subclasses must supply onInterstitialFailed, which is not defined here.
 */
package ads.mopub.interstitial

import com.mopub.mobileads.MoPubInterstitial

internal abstract class InterstitialListener2 : MoPubInterstitial.InterstitialAdListener {

    override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialShown(interstitial: MoPubInterstitial) {
    }

    override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
    }

}
