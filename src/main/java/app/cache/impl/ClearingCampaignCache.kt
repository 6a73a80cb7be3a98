/*
 * Cache variant that deletes the cache directory of each given campaign instead of downloading
 * anything. Orientation refresh and disposal have no effect here.
 */
package app.cache.impl

import android.content.Context
import app.util.safeDeleteCompletable
import app.lanvitec.cache2.CampaignFileResolver
import e.a.d.model.CampaignInfo
import io.reactivex.Completable
import io.reactivex.Observable

internal class ClearingCampaignCache(
    private val context: Context,
    private val cacheFileProvider: CampaignFileResolver
) : CampaignCache {

    override fun refreshOrientation() {
        // do nothing
    }

    override fun prepareCampaigns(campaigns: List<CampaignInfo>): Completable {
        // An empty list completes at once and builds no stream.
        if (campaigns.isEmpty()) {
            return Completable.complete()
        }

        // flatMapCompletable may run the deletions concurrently. A failure ends the stream but is
        // turned into completion, so callers never receive an error.
        return Observable.fromIterable(campaigns)
            .doOnNext(CampaignRemovedLogger)
            .flatMapCompletable {
                cacheFileProvider
                    .getCampaignDir(context, it)
                    .safeDeleteCompletable()
            }
            .doOnComplete(CampaignListLogger(campaigns))
            .doOnError(ClearErrorLogger)
            .onErrorComplete()
    }

    override fun dispose() {
        // do nothing
    }
}
