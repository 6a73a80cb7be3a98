/*
 * Wraps a loaded pooled view as a showable banner ad. Its constructor replaces the view's load
 * listener with one that reports clicks. Destroy hides the view, removes its listener and clears
 * its attached flag, so the mediator can claim it for another load.
 */
package ads.mopub.banner

import android.view.View
import e.a.a.banner.AbstractBannerAd
import banner.analytics.AdLifecycleListener
import ad.impression.ImpressionData2
import com.mopub.mobileads.MoPubView

internal class MoPubBannerAd(
    moPubBannerView: BannerAdView,
    impressionData: ImpressionData2,
    logger: AdLifecycleListener
) : AbstractBannerAd(impressionData, logger) {

    var bannerView: BannerAdView? = moPubBannerView

    override fun show(): Boolean {
        // Report the show before making the view visible.
        val showed = bannerView?.takeIf { setState(1) } != null
        if (showed) bannerView?.visibility = View.VISIBLE
        return showed
    }

    override fun destroy() {
        bannerView?.run {
            setBannerAdListener(null)
            visibility = View.GONE
            attached.set(false)
        }
        bannerView = null
        super.destroy()
    }

    init {
        moPubBannerView.setBannerAdListener(object : MoPubBannerListener() {
            override fun onBannerClicked(banner: MoPubView) {
                // Report the click.
                setState(2)
            }
        })
    }

}
