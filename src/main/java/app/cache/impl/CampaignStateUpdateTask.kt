/*
 * Deferred step that saves a campaign's final cache state. Because stateRef is read inside call()
 * and not at construction, the file map and error flag set earlier in the chain are included.
 */
package app.cache.impl

import app.cache.state.CampaignCacheState
import e.a.d.model.CampaignInfo
import io.reactivex.Completable
import java.util.concurrent.Callable
import kotlin.jvm.internal.Ref

internal class CampaignStateUpdateTask(
    private val flow: CampaignCacheFlow,
    private val campaign: CampaignInfo,
    private val stateRef: Ref.ObjectRef<CampaignCacheState>
) : Callable<Completable> {

    override fun call(): Completable =
        flow.callable.outer.campaignCacheStateManager.updateCacheState(campaign, stateRef.element)
}
