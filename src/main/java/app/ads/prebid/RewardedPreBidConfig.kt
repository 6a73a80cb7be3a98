/*
 * Rewarded pre-bid settings, read from rewardedConfig.preBidConfig, which is null when either
 * level is absent, with the default minimum price capped at 0.01.
 */
package app.ads.prebid

import ads.config.AdsConfigDto
import ads.config.PreBidConfig as PreBidConfig2
import ads.session.AdType as AdFormat2

internal class RewardedPreBidConfig : PreBidConfig(
    adType = AdFormat2.REWARDED,
    defaultWeight = 0.01F,
) {
    override fun getNetworkConfig(adsConfig: AdsConfigDto?): PreBidConfig2? {
        return adsConfig?.rewardedConfig?.preBidConfig
    }
}
