package app.ads.rewarded.config

import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener
import app.core.ads.controller.rewarded.log.RewardedLog

/**
 * Reads the rewarded pre-bid and post-bid flags on each config change.
 */
class RewardedConfigListener : AdsConfigListener() {
    override fun onConfigChanged(config: AdsConfig) {
        // The flags are only read here; nothing further is done with them.
        val version = RewardedLog
        val status = config.rewardedConfig.isEnabled
        val prebid = config.rewardedConfig.preBidConfig.isEnabled
        val amazon = config.amazonConfig.rewardedPreBidConfig.isEnabled
        val bidMachine = config.bidMachineConfig.rewardedPreBidConfig.isEnabled
        // unity is read from facebookConfig and applovin from mediatorConfig.
        val unity = config.facebookConfig.rewardedPreBidConfig.isEnabled
        val applovin = config.mediatorConfig.rewardedPreBidConfig.isEnabled
        val postbid = config.rewardedConfig.postBidConfig.isEnabled
        val adMob = config.adMobConfig.rewardedPostBidConfig.isEnabled
        // pb is the BidMachine post-bid flag.
        val pb = config.bidMachineConfig.rewardedPostBidConfig.isEnabled
    }
}
