/*
 * Banner post-bid settings, read from bannerConfig.postBidConfig: the auction timeout defaults to
 * 150 with a 3000 cap, and minimum price and floor step each cap at 0.1.
 */
package app.ads.postbid

import ads.config.AdsConfigDto
import ads.config.PostBidConfig as PostBidConfig2
import ads.session.AdType

class BannerPostBidConfig : PostBidConfig(
    adType = AdType.BANNER,
    defaultTimeout = 150L,
    maxTimeout = 3000L,
    defaultMinBid = 0.0,
    defaultMaxBid = 0.1,
    defaultMinRate = 0.0,
    defaultMaxRate = 0.1,
) {
    override fun getNetworkConfig(adsConfig: AdsConfigDto?): PostBidConfig2? {
        return adsConfig?.bannerConfig?.postBidConfig
    }
}
