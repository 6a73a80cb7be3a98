/*
 * Finds cached campaigns that a config change made obsolete and evicts them. A placement that was
 * disabled before contributes nothing. Otherwise, its old CampaignInfo entries are kept only if an
 * enabled placement of the new config still lists their id. The collected list is deduplicated by
 * id and removed from both the callback and the cache.
 */
package app.lanvitec.cache

import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig
import io.reactivex.functions.Action

internal class CampaignSyncAction(private val manager: CampaignManagerImpl,
                              private val oldConfig: LanviTecConfig,
                              private val newConfig: LanviTecConfig) : Action {

    override fun run() {
        val newMainIds = newConfig.mainConfig.campaigns.map { it.id }
        val newRewardedIds = newConfig.rewardedConfig.campaigns.map { it.id }
        // These are the ids from both new placements, used when both are enabled.
        val newIds = (newMainIds + newRewardedIds).distinct()

        val list = mutableListOf<CampaignInfo>()

        if (!oldConfig.mainConfig.isEnabled) {
            // nothing to remove from a placement that was disabled
        } else if (newConfig.mainConfig.isEnabled) {
            list.addAll(
                oldConfig.mainConfig.campaigns
                    .filterIsInstance<CampaignInfo>()
                    .filterNot {
                        // Example: old main has 1 and 2, new main lists 1, and new rewarded lists
                        // 2. With rewarded enabled nothing is removed; with it disabled, 2 is
                        // removed.
                        if (newConfig.rewardedConfig.isEnabled) {
                            it.id in newIds
                        } else {
                            it.id in newMainIds
                        }
                    }
            )
        } else {
            // Main is now disabled, so each old main campaign is removed unless the enabled new
            // rewarded placement still lists it.
            list.addAll(
                oldConfig.mainConfig.campaigns
                    .filterIsInstance<CampaignInfo>()
                    .filterNot {
                        (newConfig.rewardedConfig.isEnabled && it.id in newRewardedIds)
                    }
            )
        }

        if (!oldConfig.rewardedConfig.isEnabled) {
            // nothing to remove from a placement that was disabled
        } else if (newConfig.rewardedConfig.isEnabled) {
            list.addAll(
                oldConfig.rewardedConfig.campaigns
                    .filterIsInstance<CampaignInfo>()
                    .filterNot {
                        if (newConfig.mainConfig.isEnabled) {
                            it.id in newIds
                        } else {
                            it.id in newRewardedIds
                        }
                    }
            )
        } else {
            list.addAll(
                oldConfig.rewardedConfig.campaigns
                    .filterIsInstance<CampaignInfo>()
                    .filterNot {
                        (newConfig.mainConfig.isEnabled && it.id in newMainIds)
                    }
            )
        }

        // A campaign from both old placements would otherwise be collected twice.
        val campaignsToRemove = list.distinctBy { it.id }

        // Skips both removal calls when nothing became obsolete.
        if (campaignsToRemove.isEmpty()) {
            return
        }

        manager.cacheErrorCountSkipManager.removeCampaigns(campaignsToRemove)
        manager.cacheManager.evictCampaigns(campaignsToRemove)
    }
}
