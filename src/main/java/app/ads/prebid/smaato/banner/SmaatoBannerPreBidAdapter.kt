/*
 * Requests a Smaato banner prebid that is sized for the device type.
 */
package app.ads.prebid.smaato.banner

import ads.session.AdType as AdFormat2
import app.ads.prebid.smaato.PrebidResultListener
import app.ads.prebid.smaato.SmaatoPreBidAdapter
import com.smaato.sdk.ub.UBBannerSize
import com.smaato.sdk.ub.UBBid
import com.smaato.sdk.ub.UnifiedBidding
import io.reactivex.Single

class SmaatoBannerPreBidAdapter(
    provider: SmaatoBannerPreBidProvider
) : SmaatoPreBidAdapter(provider, AdFormat2.BANNER) {
    override fun loadBidInternal(): Single<UBBid> {
        // Pick the banner size to bid for.
        val size: UBBannerSize;
        // Tablets bid on the 728x90 leaderboard, and other devices bid on 320x50.
        if (provider.isTablet) {
            size = UBBannerSize.LEADERBOARD_728x90
        } else {
            size = UBBannerSize.XX_LARGE_320x50
        }
        val bannerSize = size;
        // The ad space id is read and the request is started only when the Single is subscribed.
        // Each subscription issues a new prebid, and the listener completes the Single.
        return Single.create<UBBid>(
            {
                val adSpaceId = provider.getConfig().getAdSpaceId()
                UnifiedBidding.prebidBanner(adSpaceId, bannerSize, PrebidResultListener(it))
            }
        )
    }
}
