/*
 * Prepares the cache at startup in a fixed order: initialize the AdCacheStore, delete cached data
 * if the distributor or user id changed, delete it if the stored cache version differs, then save
 * initialization data on the IO dispatcher.
 */
package app.storage.core

import app.cache.preload.AdCacheStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheInitializer(private val controller: SdkController) {

    internal suspend fun initCache() {
        val sdkController = controller
        (sdkController.applicationModule.cacheController as AdCacheStore).initialize()
        val distributorId = sdkController.applicationModule.distributorId
        val userId = sdkController.applicationModule.userId
        // Suspends until the id comparison finishes on the IO dispatcher, so the version check
        // never overlaps it.
        withContext(Dispatchers.IO) { sdkController.deleteCacheIfChangedCoroutine(distributorId, userId) }
        CacheVersionCheck(sdkController).deleteCacheIfVastCacheVersionUpdated()
        // The ids are read again here rather than reusing the earlier values.
        withContext(Dispatchers.IO, SaveInitializationDataContinuation(sdkController,
            sdkController.applicationModule.distributorId, sdkController.applicationModule.userId, null) as suspend CoroutineScope.() -> Unit)
    }
}
