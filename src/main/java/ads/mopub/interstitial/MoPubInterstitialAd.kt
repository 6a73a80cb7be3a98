package ads.mopub.interstitial

import ad.impression.ImpressionData2
import ad.interstitial.controller.tracking.InterstitialLogger
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

/**
 * MoPub Interstitial Ad wrapper.
 */
internal class MoPubInterstitialAd(
        impressionData: ImpressionData2,
        logger: InterstitialLogger,
        interstitial: MoPubInterstitial
) : InterstitialImpl(impressionData, logger) {

    private var interstitial: MoPubInterstitial? = interstitial
    private val listener = object : InterstitialListener2() {

        // isShowing tells a failure to show apart from a failure to load, so the two map to
        // different states.
        override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
            if (isShowing()) {
                // Ad failed to show full screen content
                tryChangeState(4)
            } else {
                // Ad failed to load
                tryChangeState(1)
            }
        }

        override fun onInterstitialShown(interstitial: MoPubInterstitial) {
            tryChangeState(3)
        }

        override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
            tryChangeState(5)
        }

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
            tryChangeState(6)
        }
    }

    init {
        interstitial.setInterstitialAdListener(listener)
    }

    /**
     * Returns true only when the base class accepts the placement, and the ad is shown as a side
     * effect of that check.
     */
    override fun canShow(placement: String): Boolean {
        var canShow = false

        if (super.canShow(placement)) {
            // Show the MoPub ad only once the base class has accepted the placement
            interstitial?.show()
            canShow = true
        }

        return canShow
    }

    /**
     * The listener is cleared before destroy so no callback reaches this object after teardown;
     * clearing the field makes repeated calls do nothing.
     */
    override fun destroy() {
        interstitial?.apply {
            setInterstitialAdListener(null)
            destroy()
        }
        interstitial = null

        super.destroy()
    }

}
