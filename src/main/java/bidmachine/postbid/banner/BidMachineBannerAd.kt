/*
 * Wraps a loaded BidMachine banner view as a banner ad whose state changes go through
 * AbstractBannerAd.setState. The init block replaces the view's listener, so only clicks are
 * reported from then on. destroy detaches, hides and destroys the view and nulls the reference, so
 * any later show returns false.
 */
package bidmachine.postbid.banner

import ad.impression.ImpressionData2
import android.view.View
import app.util.hideView
import banner.analytics.AdLifecycleListener
import e.a.a.banner.AbstractBannerAd
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener

internal class BidMachineBannerAd(
    bmBannerView: BannerView,
    impressionData: ImpressionData2,
    logger: AdLifecycleListener
) : AbstractBannerAd(impressionData, logger) {

    private var bannerView: BannerView? = bmBannerView

    init {
        bmBannerView.setListener(object : SimpleBannerListener() {
            override fun onAdClicked(ad: BannerView) {
                setState(2)
            }
        })
    }

    override fun show(): Boolean {
        val bannerView = bannerView
        var result = false
        // The view becomes visible only if setState(1) accepts the transition; otherwise show
        // returns false and the view keeps its visibility.
        if (bannerView != null && setState(1)) {
            bannerView.visibility = View.VISIBLE
            result = true
        }
        return result
    }

    override fun destroy() {
        bannerView?.let {
            it.setListener(null)
            it.visibility = View.GONE
            it.hideView()
            it.destroy()
        }
        bannerView = null
        super.destroy()
    }
}
