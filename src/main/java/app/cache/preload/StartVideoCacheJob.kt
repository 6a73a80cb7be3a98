package app.cache.preload

import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import image.cache.CacheConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class StartVideoCacheJob(
    private val controller: AdCacheStore,
    private val url: String,
    private val adId: String
) {
    /**
     * Looks up or creates the AssetCacheEntity for the given URL, associates
     * this ad Id with it and starts caching the video, all while holding the cache mutex.
     */
    suspend fun execute() {
        // Holding the mutex makes lookup-or-create and adding the ad Id one step, so concurrent
        // jobs for the same URL share one entity.
        controller.mutex.withLock {
            withContext(Dispatchers.IO) {
                val assetIdentifier = CacheConstants.toKey(url)
                // Entries are keyed by CacheConstants.toKey(url), not by the raw URL.
                val entity = controller.assetCache.getOrPut(assetIdentifier) { AssetCacheEntity(url) }
                entity.adsToPreloadIdSet.add(adId)
                // The download is started in the controller's scope context while the lock is
                // still held.
                withContext(controller.coroutineScope.coroutineContext) { StartVideoDownloadCoroutine(controller, entity)() }
            }
        }
    }
}
