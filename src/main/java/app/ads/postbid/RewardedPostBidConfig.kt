/*
 * Rewarded post-bid settings, read from rewardedConfig.postBidConfig: the auction timeout defaults
 * to 150 with a 15000 cap, minimum price caps at 2.0 and floor step at 1.0.
 */
package app.ads.postbid

import ads.config.AdsConfigDto
import ads.config.PostBidConfig as PostBidConfig2
import ads.session.AdType

class RewardedPostBidConfig : PostBidConfig(
    adType = AdType.REWARDED,
    defaultTimeout = 150L,
    maxTimeout = 15000L,
    defaultMinBid = 0.0,
    defaultMaxBid = 2.0,
    defaultMinRate = 0.0,
    defaultMaxRate = 1.0,
) {
    override fun getNetworkConfig(adsConfig: AdsConfigDto?): PostBidConfig2? {
        return adsConfig?.rewardedConfig?.postBidConfig
    }
}
