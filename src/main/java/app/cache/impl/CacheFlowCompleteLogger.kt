/*
 * Completion hook attached after every campaign of a caching run has been processed.
 */
package app.cache.impl

import io.reactivex.functions.Action

internal class CacheFlowCompleteLogger(
    private val callable: CampaignCacheCallable
) : Action {

    override fun run() {
    }
}
