/*
 * Wraps a loaded Smaato banner view as a displayable banner ad that owns the view from load
 * onward, passes clicks to the base class state and tears the view down on destroy. The listener
 * set in init replaces the one the loading source installed, so after hand-over only clicks are
 * acted on.
 */
package app.smaato.banner

import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.smaato.sdk.banner.widget.BannerError
import com.smaato.sdk.banner.widget.BannerView
import e.a.a.banner.AbstractBannerAd
import banner.analytics.AdLifecycleListener
import ad.impression.ImpressionData2
import app.util.removeFromParent

internal class SmaatoBannerAd(
  smaatoBannerView: BannerView,
  impressionData: ImpressionData2,
  logger: AdLifecycleListener
) : AbstractBannerAd(impressionData, logger) {

  /**
   * Set to null by destroy, after which show returns false.
   */
  var bannerView: BannerView? = smaatoBannerView

  init {
    smaatoBannerView.setEventListener(object : BannerView.EventListener {

      override fun onAdLoaded(banner: BannerView) = Unit

      override fun onAdFailedToLoad(banner: BannerView, error: BannerError) = Unit

      override fun onAdImpression(banner: BannerView) = Unit

      override fun onAdClicked(banner: BannerView) {
        setState(2)
      }

      override fun onAdTTLExpired(banner: BannerView) = Unit
    })
  }

  /**
   * Returns false when the view is gone or the base class refuses state 1, and makes the view
   * visible only when both checks pass.
   */
  override fun show(): Boolean {
    return bannerView?.let {
      if (!this.setState(1)) {
        return false
      }

      it.isVisible = true

      return true
    } ?: false
  }

  override fun destroy() {
    // The listener is cleared first so that no callback reaches the ad during teardown, and the
    // view is hidden and detached from its container before the SDK view is destroyed.
    bannerView?.run {
      setEventListener(null)
      isGone = true
      removeFromParent()
      destroy()
    }
    bannerView = null
    super.destroy()
  }
}
