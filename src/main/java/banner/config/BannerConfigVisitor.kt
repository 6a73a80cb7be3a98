/*
 * Reacts to each ads config change by reading the enabled flags of the banner config, its pre-bid
 * and post-bid sections, and the banner sections of several network configs. None of the values
 * are stored or returned.
 */
package banner.config

import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener

internal class BannerConfigVisitor : AdsConfigListener() {

    override fun onConfigChanged(config: AdsConfig) {
        // reads the enabled flags of the banner and network configs
        config.bannerConfig.isEnabled
        config.bannerConfig.preBidConfig.isEnabled
        // Some sections expose the flag as a function and others as a property, so these calls
        // differ in form.
        config.amazonConfig.preBidBannerConfig.isEnabled()
        config.bidMachineConfig.getPreBidBannerConfig().isEnabled
        config.pubNativeConfig.preBidBannerConfig.isEnabled
        config.smaatoConfig.preBidBannerConfig.isEnabled()
        config.mediatorConfig.bannerConfig.isEnabled
        config.bannerConfig.postBidConfig.isEnabled

        // Network-level post-bid banner flags follow, then the inneractive banner flag.
        config.adMobConfig.postBidBannerConfig.isEnabled
        config.bidMachineConfig.getPostBidBannerConfig().isEnabled
        config.smaatoConfig.postBidBannerConfig.isEnabled()
        config.inneractiveConfig.bannerConfig.isEnabled
    }
}
