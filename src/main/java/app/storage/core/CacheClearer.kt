/*
 * Clears the ad cache by casting the application module's cache controller to AdCacheStore and
 * delegating.
 */
package app.storage.core

import app.cache.preload.AdCacheStore

class CacheClearer(private val controller: SdkController) {

    internal suspend fun clearCache() {
        val sdkController = controller
        val assetSource = sdkController.applicationModule.cacheController as AdCacheStore
        assetSource.clearCache()
    }
}
