/*
 * Copies the collected URL-to-file-name pairs into the shared cache state once the downloads have
 * ended.
 */
package app.cache.impl

import app.cache.state.CampaignCacheState
import io.reactivex.functions.Action
import kotlin.jvm.internal.Ref

internal class CacheMapUpdater(
    private val stateRef: Ref.ObjectRef<CampaignCacheState>,
    private val fileMap: Map<String, String>
) : Action {

    override fun run() {
        // toMap makes a copy, so later changes to the mutable source map do not reach the stored
        // state.
        stateRef.element = stateRef.element.copy(
            urlsToFileNamesMap = fileMap.toMap()
        )
    }
}
