/*
 * Looks up the stored cache state for a campaign, or null when none exists.
 */
package app.lanvitec.cache2

import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo

interface CacheStateProvider {
    fun getCacheState(campaign: CampaignInfo): CampaignCacheState?
}
