/*
 * Data-class implementation of PubNativeConfig that wraps a single pre-bid banner config.
 */
package pubnative.config

import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import app.pubnative.config.PubNativePreBidConfig

internal data class PubNativeConfigImpl(
    override val preBidBannerConfig: PubNativePreBidConfig
) : PubNativeConfig {

    override fun getSettings(): AdNetwork = AdNetwork.PUBNATIVE

    /**
     * Only pre-bid banners can be shown, and only while the banner config is enabled. Every other
     * ad format or bid type returns false.
     */
    override fun canShow(adType: AdFormat, adProvider: BidType): Boolean {
        return when (adProvider) {
            BidType.PREBID -> {
                when (adType) {
                    AdFormat.BANNER -> preBidBannerConfig.isEnabled
                    else -> false
                }
            }
            else -> false
        }
    }
}
