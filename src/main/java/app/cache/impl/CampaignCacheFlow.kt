/*
 * Builds the caching pipeline for one campaign: it collects the campaign's URLs, downloads each
 * into a new file, and then saves the resulting state. The helper objects along the chain share a
 * mutable state ref and a file-name map. They fill these in before CampaignStateUpdateTask reads
 * them.
 */
package app.cache.impl

import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import io.reactivex.Completable
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class CampaignCacheFlow(
    val callable: CampaignCacheCallable
) : Function<CampaignInfo, Completable> {

    override fun apply(campaign: CampaignInfo): Completable {
        // A Ref lets the helper objects swap the immutable state; the timestamp and orientation
        // are taken when apply runs.
        val stateRef = Ref.ObjectRef<CampaignCacheState>()

        stateRef.element = CampaignCacheState(
            campaignId = campaign.id,
            urlsToFileNamesMap = emptyMap(),
            hasLoadErrors = false,
            cacheTimestamp = callable.outer.calendar.timeInMillis,
            orientation = callable.outer.orientation
        )

        val fileNames: MutableMap<String, String> = mutableMapOf()

        // Downloads run one after another. An error is recorded and then turned into completion,
        // so the map update and the state save still run, with hasLoadErrors set. Defer makes the
        // save read the final state.
        return callable.outer.campaignCacheUrlsCollector.loadUrls(campaign)
            .flattenAsObservable(IdentityListMapper)
            .concatMapCompletable(CacheFileCreator(this, campaign, fileNames), 2)
            .doOnError(CampaignCacheFailureHandler(this, stateRef, campaign))
            .onErrorComplete()
            .doOnComplete(CacheMapUpdater(stateRef, fileNames))
            .andThen(Completable.defer(CampaignStateUpdateTask(this, campaign, stateRef)))
    }
}
