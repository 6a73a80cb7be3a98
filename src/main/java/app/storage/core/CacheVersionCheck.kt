/*
 * Clears the ad cache whenever the cache version stored in private shared preferences differs from
 * 3, then records 3 so later calls skip the clear.
 */
package app.storage.core

import android.content.Context.MODE_PRIVATE
import app.cache.preload.AdCacheStore
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CacheVersionCheck(private val controller: SdkController) {

    internal suspend fun deleteCacheIfVastCacheVersionUpdated() {
        val sdkController = controller
        withContext(Dispatchers.IO) {
            val sharedPrefs = sdkController.applicationModule.applicationContext.getSharedPreferences("hyprmx_prefs_internal", MODE_PRIVATE)
            // A missing key reads as 0, so a fresh install always differs from 3 and clears the
            // cache.
            val savedVastCacheVersion = sharedPrefs.getInt("vast_cache_version", 0)
            HyprMXLog.d("Saved HYPRMX_VAST_CACHE_VERSION: $savedVastCacheVersion")
            HyprMXLog.d("Current HYPRMX_VAST_CACHE_VERSION: 3")
            if (savedVastCacheVersion != 3) {
                (sdkController.applicationModule.cacheController as AdCacheStore).clearCache() // We don't care for the result here
                // apply() writes asynchronously, and the version is recorded whatever the clear
                // returned.
                sharedPrefs.edit().putInt("vast_cache_version", 3).apply()
            }
        }
    }
}
