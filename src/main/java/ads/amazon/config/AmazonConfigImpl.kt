/*
 * Holds Amazon settings as a data class and decides whether a given format and bid type can be
 * shown.
 */
package ads.amazon.config

import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import amazon.config.AmazonPreBidConfig

data class AmazonConfigImpl(
    override val isEnabled: Boolean,
    override val appKey: String,
    override val slotPrices: Map<String, Float>,
    override val preBidBannerConfig: AmazonPreBidConfig,
    override val preBidInterstitialConfig: AmazonPreBidConfig,
    override val preBidRewardedConfig: AmazonPreBidConfig
) : AmazonConfig {

    override fun getSettings(): AdNetwork = AdNetwork.AMAZON

    /**
     * Only pre-bid requests pass, and only when the matching format's pre-bid config is enabled;
     * native ads and every other bid type are refused.
     */
    override fun canShow(adType: AdFormat, adProvider: BidType): Boolean {
        return when (adProvider) {
            BidType.PREBID -> when (adType) {
                AdFormat.BANNER -> preBidBannerConfig.isEnabled()
                AdFormat.INTERSTITIAL -> preBidInterstitialConfig.isEnabled()
                AdFormat.REWARDED -> preBidRewardedConfig.isEnabled()
                AdFormat.NATIVE -> false
            }
            else -> false
        }
    }
}
