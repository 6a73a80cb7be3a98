/*
 * Deletes a campaign's cache directory before caching starts and only then emits the campaign, so
 * each caching pass starts from an empty directory.
 */
package app.cache.impl

import app.util.safeDeleteCompletable
import e.a.d.model.CampaignInfo
import io.reactivex.Single
import io.reactivex.functions.Function

internal class CacheStateMapper(
    private val callable: CampaignCacheCallable
) : Function<CampaignInfo, Single<CampaignInfo>> {

    override fun apply(campaign: CampaignInfo): Single<CampaignInfo> {
        val outer = callable.outer
        // The deletion is a lazy Completable, so nothing is removed until the returned Single is
        // subscribed.
        val clearState =
            outer.cacheFileProvider
                .getCampaignDir(outer.context, campaign)
                .safeDeleteCompletable()
        // Emits the campaign once its cache directory has been processed
        return Single.just(campaign).delaySubscription(clearState)
    }
}
