/*
 * Immutable BidMachine settings whose data-class equality lets the controller skip initialization
 * when an identical config is set again. canShow maps a bid type and ad format to the enabled flag
 * of the matching pre-bid or post-bid config.
 */
package bidmachine.config

import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import app.bidmachine.prebid2.PreBidConfig
import bidmachine.postbid.config.PostBidConfig

data class BidMachineConfigImpl(
    private val isEnabled: Boolean,
    private val criteoConfig: CriteoConfig2,
    private val preBidBannerConfig: PreBidConfig,
    private val preBidInterstitialConfig: PreBidConfig,
    private val preBidRewardedConfig: PreBidConfig,
    private val postBidBannerConfig: PostBidConfig,
    private val postBidInterstitialConfig: PostBidConfig,
    private val postBidRewardedConfig: PostBidConfig
) : BidMachineConfig {
    override fun getPreBidBannerConfig() = preBidBannerConfig
    override fun getPostBidBannerConfig() = postBidBannerConfig
    override fun getPreBidRewardedConfig() = preBidRewardedConfig
    override fun getPreBidInterstitialConfig() = preBidInterstitialConfig
    override fun getPostBidInterstitialConfig() = postBidInterstitialConfig
    override fun getPostBidRewardedConfig() = postBidRewardedConfig
    override fun getCriteoConfig() = criteoConfig

    /**
     * Identifies this configuration as belonging to the BidMachine network.
     */
    override fun getSettings() = AdNetwork.BIDMACHINE

    /**
     * canShow reads only the per-format flags, not this one; the controller uses this flag to
     * decide whether to start the SDK.
     */
    override fun isEnabled() = isEnabled

    /**
     * Example: canShow(INTERSTITIAL, POSTBID) returns postBidInterstitialConfig.isEnabled; any
     * BidType other than PREBID or POSTBID returns false.
     */
    override fun canShow(adType: AdType, adProvider: BidType) = when (adProvider) {
        BidType.PREBID -> when (adType) {
            AdType.BANNER -> preBidBannerConfig.isEnabled
            AdType.INTERSTITIAL -> preBidInterstitialConfig.isEnabled
            AdType.REWARDED -> preBidRewardedConfig.isEnabled
            // Native ads are never served through BidMachine pre-bid.
            AdType.NATIVE -> false
        }
        BidType.POSTBID -> when (adType) {
            AdType.BANNER -> postBidBannerConfig.isEnabled
            AdType.INTERSTITIAL -> postBidInterstitialConfig.isEnabled
            AdType.REWARDED -> postBidRewardedConfig.isEnabled
            // Native ads are never served through BidMachine post-bid.
            AdType.NATIVE -> false
        }
        else -> false
    }
}
