/*
 * Shared base for banner adapters. It fixes the ad type to BANNER for BaseBidAdapter and stores
 * the attached container for subclasses.
 */
package app.ads.banner.postbid

import ads.session.AdType
import e.a.a.banner.BannerAd
import e.a.a.banner.BannerContainer
import app.ads.adapter.BaseBidAdapter
import e.a.a.postbid.provider.PostBidProvider
import app.util.lazy.TimeProvider

internal abstract class BannerPostBidAdapterBase<ProviderT: PostBidProvider>(
        provider: ProviderT, calendar: TimeProvider
): BaseBidAdapter<BannerPostBidParams, BannerAd, ProviderT>(AdType.BANNER, provider, calendar),
        BannerPostBidAdapter {

    /**
     * This is null until attachContainer is called and becomes null again after unregister, so
     * subclasses must handle it being absent.
     */
    protected var bannerContainer: BannerContainer? = null

    override fun attachContainer(bannerContainer: BannerContainer) {
        this.bannerContainer = bannerContainer
    }

    override fun unregister() {
        bannerContainer = null
    }
}
