/*
 * Holds Inneractive settings that allow only post-bid banners. canShow returns the banner config's
 * enabled flag for that one case and false for pre-bid, mediator and every other ad type.
 */
package app.ads.inneractive.config

import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType
import app.ads.postbid.config.PostBidConfig

internal data class InneractiveConfigImpl(
    private val enabled: Boolean,
    private val postBidBannerConfig: PostBidConfig
) : InneractiveConfig {

    override fun getSettings(): AdNetwork = AdNetwork.INNERACTIVE

    override val bannerConfig: PostBidConfig
        get() = postBidBannerConfig

    /**
     * Both when blocks are expressions with every case listed, so adding a BidType or AdType value
     * breaks compilation until this method handles it.
     */
    override fun canShow(adType: AdType, adProvider: BidType) = when (adProvider) {
        BidType.PREBID,
        BidType.MEDIATOR -> false
        BidType.POSTBID -> {
            when (adType) {
                AdType.BANNER -> bannerConfig.isEnabled
                AdType.INTERSTITIAL,
                AdType.REWARDED,
                AdType.NATIVE -> false
            }
        }
    }

    override fun toString(): String {
        return "InneractiveConfigImpl(" +
                "isEnabled=$enabled, " +
                "postBidBannerConfig=$postBidBannerConfig" +
                ")"
    }
}
