/*
 * Runs when a campaign's download chain fails. It marks the shared state as having load errors and
 * passes the error on to the cache error handler.
 */
package app.cache.impl

import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref

internal class CampaignCacheFailureHandler(
    private val flow: CampaignCacheFlow,
    private val stateRef: Ref.ObjectRef<CampaignCacheState>,
    private val campaign: CampaignInfo
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        // The state is immutable, so a changed copy replaces it in the ref, and later steps see
        // the flag.
        stateRef.element = stateRef.element.copy(hasLoadErrors = true)
        flow.callable.outer.cacheErrorHandler.handleError(campaign, error)
    }
}
