/*
 * Wraps a loaded AdView as a banner ad. Its own listener calls setState(2) when the ad opens. show
 * makes the view visible only if setState(1) returns true. destroy detaches, hides, removes and
 * destroys the view.
 */
package ads.admob.banner

import ad.impression.ImpressionData2
import android.view.View
import app.util.removeFromParent
import e.a.a.banner.AbstractBannerAd
import banner.analytics.AdLifecycleListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

/**
 * Banner ad backed by an AdMob [AdView].
 */
internal class AdMobBannerAd(
    adMobBannerView: AdView,
    impressionData: ImpressionData2,
    logger: AdLifecycleListener
) : AbstractBannerAd(impressionData, logger) {

    /**
     * Nulled by destroy, after which show always returns false.
     */
    private var adView: AdView? = adMobBannerView

    init {
        adMobBannerView.adListener = object : AdListener() {

            override fun onAdOpened() {
                setState(2)
            }
        }
    }

    override fun show(): Boolean {
        val adView = adView
        return if (adView != null && setState(1)) {
            adView.visibility = View.VISIBLE
            true
        } else {
            false
        }
    }

    override fun destroy() {
        adView?.apply {
            adListener = null
            visibility = View.GONE
            removeFromParent()
            destroy()
        }
        adView = null
        super.destroy()
    }
}
