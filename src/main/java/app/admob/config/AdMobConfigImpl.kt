/*
 * AdMobConfigImpl holds one enabled flag plus three unit configs, for banner, interstitial and
 * rewarded postbid ads, and answers whether AdMob may serve a given ad type through a given bid
 * channel. Only the POSTBID channel can return true, and then only when that format's unit config
 * is enabled. equals, hashCode and toString are written by hand over the same four fields, so
 * instances compare by value.
 */
package app.admob.config

import ads.session.AdNetwork
import ads.session.AdType
import ads.session.BidType
import ads.admob.postbid.config.AdMobUnitConfig

class AdMobConfigImpl(
    val isEnabled: Boolean,
    override val postBidBannerConfig: AdMobUnitConfig,
    override val postBidInterstitialConfig: AdMobUnitConfig,
    override val postBidRewardedConfig: AdMobUnitConfig,
) : AdMobPostBidConfigs {

    override fun getSettings(): AdNetwork = AdNetwork.ADMOB

    /**
     * The result depends only on the per-unit isEnabled flags, not on the class-level isEnabled.
     * For example, (BANNER, POSTBID) gives postBidBannerConfig.isEnabled, while (NATIVE, POSTBID)
     * and any PREBID or MEDIATOR request give false.
     */
    override fun canShow(adType: AdType, adProvider: BidType): Boolean {
        return when (adProvider) {
            BidType.PREBID -> false
            BidType.MEDIATOR -> false
            BidType.POSTBID -> when (adType) {
                AdType.BANNER -> postBidBannerConfig.isEnabled
                AdType.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
                AdType.REWARDED -> postBidRewardedConfig.isEnabled
                AdType.NATIVE -> false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is AdMobConfigImpl) return false

        if(isEnabled != other.isEnabled) return false
        if(postBidBannerConfig != other.postBidBannerConfig) return false
        if(postBidInterstitialConfig != other.postBidInterstitialConfig) return false
        if(postBidRewardedConfig != other.postBidRewardedConfig) return false

        return true
    }

    override fun hashCode(): Int {
        // This folds the fields in the same order equals checks them, using the usual 31
        // multiplier, so equal instances always produce equal hashes.
        var result = if (isEnabled) 1 else 0
        result = 31 * result + postBidBannerConfig.hashCode()
        result = 31 * result + postBidInterstitialConfig.hashCode()
        result = 31 * result + postBidRewardedConfig.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdMobConfigImpl(" +
                "isEnabled=$isEnabled, " +
                "postBidBannerConfig=$postBidBannerConfig, " +
                "postBidInterstitialConfig=$postBidInterstitialConfig, " +
                "postBidRewardedConfig=$postBidRewardedConfig" +
                ")"
    }

}
