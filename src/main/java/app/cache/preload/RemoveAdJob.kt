/*
 * Drops one preloaded ad by id. It logs the id and removes the ad from the ad cache. It then runs
 * RemoveAdFromAssetCoroutine in the store's coroutine context and waits for it to finish. Last, it
 * writes the assets and then the ads to disk.
 */
package app.cache.preload

import com.hyprmx.android.sdk.utility.HyprMXLog
import app.omid.util.createLogBuilder
import kotlinx.coroutines.withContext

class RemoveAdJob(private val controller: AdCacheStore, private val adId: String) {
    /**
     * Remove a preloaded ad from the cache.
     */
    suspend fun execute() {
        HyprMXLog.d(
            createLogBuilder("remove ad with id ")
                .append(adId)
                .toString()
        )
        controller.adCache.remove(adId)
        withContext(controller.coroutineScope.coroutineContext) { RemoveAdFromAssetCoroutine(controller, adId)() }
        controller.writeAssetsToDisk()
        controller.writeAdsToDisk()
    }
}
