/*
 * On every ads config change, reads the enabled flag of the rewarded config, of its pre- and
 * post-bid sections, and of the rewarded sections of several other network configs into locals.
 */
package app.ads.rewarded.config

import e.a.a.config.AdsConfig
import e.a.a.config.AdsConfigListener
import app.ads.rewardedlog.RewardedLogTag as RewardedLog

internal class RewardedConfigListener : AdsConfigListener() {
    override fun onConfigChanged(config: AdsConfig) {
        // The flags are only read here; nothing further is done with them.
        val version = RewardedLog
        val status = config.rewardedConfig.isEnabled
        val prebid = config.rewardedConfig.preBidConfig.isEnabled
        val amazon = config.amazonConfig.preBidRewardedConfig.isEnabled()
        val bidMachine = config.bidMachineConfig.getPreBidRewardedConfig().isEnabled
        // These locals are named differently from the config sections they read, here and on the
        // next line, so go by the section each one reads.
        val unity = config.facebookConfig.rewardedConfig.isEnabled
        val applovin = config.mediatorConfig.rewardedConfig.isEnabled
        val postbid = config.rewardedConfig.postBidConfig.isEnabled
        val adMob = config.adMobConfig.postBidRewardedConfig.isEnabled
        val pb = config.bidMachineConfig.getPostBidRewardedConfig().isEnabled
    }
}
