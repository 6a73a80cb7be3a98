/*
 * Queues campaigns for caching or eviction and reports whether one is cached.
 */
package app.lanvitec.cache2

import e.a.d.model.CampaignInfo

interface CampaignCache : CacheStateProvider {

    fun cacheCampaigns(campaigns: List<CampaignInfo>)

    fun isCached(campaign: CampaignInfo): Boolean

    fun evictCampaigns(campaigns: List<CampaignInfo>)
}
