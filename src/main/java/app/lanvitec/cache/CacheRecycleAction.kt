/*
 * Applies a new config to the callback and both providers, then refills the cache. It runs only
 * after CampaignSyncAction has finished without error.
 */
package app.lanvitec.cache

import e.a.d.model.LanviTecConfig
import io.reactivex.functions.Action

internal class CacheRecycleAction(private val manager: CampaignManagerImpl,
                              private val config: LanviTecConfig) : Action {

    override fun run() {
        manager.cacheErrorCountSkipManager.applyConfig(config)

        manager.interstitialProvider.setConfig(config.mainConfig)
        manager.rewardedProvider.setConfig(config.rewardedConfig)
        manager.updateCaches()
    }
}
