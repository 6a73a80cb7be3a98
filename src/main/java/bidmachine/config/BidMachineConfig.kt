/*
 * Full BidMachine settings: the SDK enable flag, Criteo network settings, and separate pre-bid and
 * post-bid settings for banner, interstitial and rewarded formats, on top of the AdsController
 * contract.
 */
package bidmachine.config

import e.a.a.config.AdsController
import app.bidmachine.prebid2.PreBidConfig
import bidmachine.postbid.config.PostBidConfig

interface BidMachineConfig : AdsController {
    fun getPreBidBannerConfig(): PreBidConfig
    fun getPostBidBannerConfig(): PostBidConfig

    fun getPreBidRewardedConfig(): PreBidConfig
    fun getPreBidInterstitialConfig(): PreBidConfig

    fun getPostBidInterstitialConfig(): PostBidConfig
    fun getPostBidRewardedConfig(): PostBidConfig

    fun getCriteoConfig(): CriteoConfig2
    /**
     * Gates SDK startup in the controller, while the per-format settings gate individual formats.
     */
    fun isEnabled(): Boolean
}
