/*
 * Contract for saving a campaign's cache state as a Completable and checking whether a campaign is
 * cached.
 */
package app.cache

import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import io.reactivex.Completable

interface CacheStateManager {

    fun updateCacheState(
        campaign: CampaignInfo,
        campaignCacheState: CampaignCacheState
    ): Completable

    fun isCached(campaign: CampaignInfo): Boolean
}
