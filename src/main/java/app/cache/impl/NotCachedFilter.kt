/*
 * Keeps only the campaigns that the state manager does not report as cached, so cached ones are
 * not downloaded again.
 */
package app.cache.impl

import e.a.d.model.CampaignInfo
import io.reactivex.functions.Predicate

internal class NotCachedFilter(
    private val callable: CampaignCacheCallable
) : Predicate<CampaignInfo> {

    override fun test(campaign: CampaignInfo) = !callable.outer.campaignCacheStateManager.isCached(campaign)
}
