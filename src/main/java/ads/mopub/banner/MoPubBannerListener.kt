/*
 * Gives every banner callback an empty body, so the load source and the ad override only the
 * events they need.
 */
package ads.mopub.banner

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

open class MoPubBannerListener : MoPubView.BannerAdListener {
    override fun onBannerLoaded(banner: MoPubView) {}
    override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode?) {}
    override fun onBannerClicked(banner: MoPubView) {}
    override fun onBannerExpanded(banner: MoPubView) {}
    override fun onBannerCollapsed(banner: MoPubView) {}
}
