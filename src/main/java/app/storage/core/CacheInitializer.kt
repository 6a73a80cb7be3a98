package app.storage.core

import app.cache.preload.AdCacheStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheInitializer(private val controller: SdkController) {

    /**
     * Order matters: the store is loaded before the version check may clear it, and step 3 runs
     * after that check.
     */
    internal suspend fun initCache() {
        val sdkController = controller
        (sdkController.services.mediaAssetSource() as AdCacheStore).load()
        val userId = sdkController.services.appId()
        val appVersion = sdkController.services.appVersion()
        withContext(Dispatchers.IO) { initCacheStep1(sdkController, userId, appVersion) }
        CacheVersionCheck(sdkController).deleteCacheIfVastCacheVersionUpdated()
        withContext(Dispatchers.IO) {
            // App id and version are read again here rather than reusing the earlier values.
            initCacheStep3(sdkController, sdkController.services.appId(), sdkController.services.appVersion())
        }
    }
}
