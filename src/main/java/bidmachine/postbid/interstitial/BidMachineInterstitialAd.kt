/*
 * Adapts a loaded BidMachine interstitial to InterstitialImpl, mapping its click, shown and closed
 * callbacks to tryChangeState. The listener set in init replaces the one InterstitialLoader
 * attached for loading. The ad is shown from inside canShow, and only when the base class allows
 * the placement. destroy detaches the listener and destroys the ad before the base cleanup, after
 * which canShow no longer displays anything.
 */
package bidmachine.postbid.interstitial

import ad.impression.ImpressionData2
import ad.interstitial.controller.tracking.InterstitialLogger
import com.lorrafen.ads.controller.interstitial.InterstitialImpl
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialListener
import io.bidmachine.interstitial.SimpleInterstitialListener

internal class BidMachineInterstitialAd(
    impressionData: ImpressionData2,
    logger: InterstitialLogger,
    interstitial: InterstitialAd
) : InterstitialImpl(impressionData, logger) {

    private var interstitialAd: InterstitialAd? = interstitial
    private val listener: InterstitialListener = object : SimpleInterstitialListener() {
        override fun onAdClicked(ad: InterstitialAd) {
            tryChangeState(5)
        }

        override fun onAdClosed(ad: InterstitialAd, finished: Boolean) {
            tryChangeState(6)
        }

        override fun onAdShown(ad: InterstitialAd) {
            tryChangeState(3)
        }
    }

    init {
        interstitial.setListener(listener)
    }

    override fun canShow(placement: String): Boolean {
        val show = super.canShow(placement)
        // After destroy the reference is null, so a true result from the base class shows nothing.
        if (show) interstitialAd?.show()
        return show
    }

    override fun destroy() {
        interstitialAd?.setListener(null)
        interstitialAd?.destroy()
        interstitialAd = null
        super.destroy()
    }
}
