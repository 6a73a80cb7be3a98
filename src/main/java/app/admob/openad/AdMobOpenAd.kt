/*
 * AdMobOpenAd wraps a loaded AdMob AppOpenAd in the shared OpenAdImpl lifecycle. show asks the
 * base class first and only then hands the SDK ad a callback, which reports shown, failed and
 * dismissed events back as state codes through tryChangeState. destroy drops the SDK reference
 * before the base cleanup.
 */
package app.admob.openad

import android.app.Activity
import ads.session.AdNetwork
import app.openad.logging.AdLogger
import ad.impression.ImpressionId
import com.lorrafen.ads.controller.openad.OpenAdImpl
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AdMobOpenAd(
    adNetwork: AdNetwork,
    impressionId: ImpressionId,
    logger: AdLogger,
    appOpenAd: AppOpenAd
) : OpenAdImpl(
    adNetwork, impressionId, logger
) {

    private var appOpenAd: AppOpenAd? = appOpenAd

    /**
     * This single callback instance is reused for every show call, so all SDK events for this ad
     * pass through the same tryChangeState path.
     */
    private val fullScreenCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            tryChangeState(3)
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            tryChangeState(4)
        }

        override fun onAdDismissedFullScreenContent() {
            tryChangeState(6)
        }
    }

    /**
     * The result is whatever the base class gate returns. After destroy, appOpenAd is null, so a
     * passing gate still returns true but shows nothing.
     */
    override fun show(activity: Activity): Boolean = when {
        super.show(activity) -> {
            appOpenAd?.show(activity, fullScreenCallback)
            true
        }
        else -> false
    }

    override fun destroy() {
        appOpenAd = null
        super.destroy()
    }
}
