package ads.admob.interstitial

import ad.impression.ImpressionData2
import ad.interstitial.controller.tracking.InterstitialLogger
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import com.google.android.gms.ads.InterstitialAd

/**
 * AdMob implementation of [InterstitialImpl].
 * Basically, this class is a delegate for [InterstitialAd]
 * that allows to handle its lifecycle callbacks.
 *
 * @param impressionData Data about loaded AdMob ad
 * @param logger listener for [InterstitialAd] callbacks.
 * @param interstitial source [InterstitialAd]
 */
internal class AdMobInterstitialAd(
    impressionData: ImpressionData2,
    logger: InterstitialLogger,
    interstitial: InterstitialAd
) : InterstitialImpl(impressionData, logger) {

    /**
     * Set to null on destroy, so canShow() can no longer show this ad.
     */
    private var interstitialAd: InterstitialAd? = interstitial
    /**
     * The callbacks only request state changes; tryChangeState decides whether each one is
     * accepted.
     */
    private val listener: AdMobInterstitialListener = object : AdMobInterstitialListener() {

        override fun onAdOpened() {
            tryChangeState(3)
        }

        override fun onAdClicked() {
            tryChangeState(5)
        }

        override fun onAdClosed() {
            tryChangeState(6)
        }
    }

    init {
        interstitial.adListener = listener
    }

    /**
     * Showing is a side effect of the check. show() is called only when the base check passes, and
     * the base result is returned either way.
     */
    override fun canShow(placement: String): Boolean {
        return super.canShow(placement).also { success ->
            if (success) {
                interstitialAd?.show()
            }
        }
    }

    override fun destroy() {
        // Clearing the listener stops late callbacks from changing the state after destroy.
        interstitialAd?.adListener = null
        interstitialAd = null
        super.destroy()
    }
}
