/*
 * Contract for clearing per-campaign error state, deciding whether caching a campaign is skipped,
 * and taking config thresholds.
 */
package app.cache.callback

import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig

internal interface CampaignCacheCallback {

    fun removeCampaigns(campaigns: List<CampaignInfo>)

    fun isCacheFull(cacheableCampaign: CampaignInfo): Boolean

    fun applyConfig(lanviTecConfig: LanviTecConfig)
}
