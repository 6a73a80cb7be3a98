/*
 * Rebuilds the in-memory ad cache map from the ad cache journal on disk. It reads the journal JSON
 * on the IO dispatcher and deserializes each entry against the store. If the disk cache has a
 * positive timestamp but no entries load, the whole on-disk cache is cleared and an empty map is
 * returned.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ReadJournalCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoadAdCacheMapCoroutine(private val cacheController: AdCacheStore) {
    suspend operator fun invoke(): MutableMap<String, AdCacheEntity> {
        val adCacheJson =
            withContext(Dispatchers.IO, ReadJournalCoroutine(cacheController.adCacheSerializer, cacheController.appContext, null) as suspend CoroutineScope.() -> JSONObject)
        HyprMXLog.d("populateAdCacheJournal: $adCacheJson")

        val adCacheMap = mutableMapOf<String, AdCacheEntity>()
        adCacheJson.keys().forEach {
            val adCacheEntity = adCacheJson.getString(it)
            adCacheMap[it] = AdCacheEntity.deserialize(adCacheEntity, cacheController)
        }

        // A missing disk cache counts as timestamp 0, which skips the clearing step below.
        val adCacheTimestampMillis = (cacheController.diskLruCacheHelper as DiskLruCacheHelperImpl).diskLruCache?.timestamp
            ?: 0L
        if (adCacheTimestampMillis > 0 && adCacheMap.isEmpty()) {
            HyprMXLog.e("Error loading ad cache state from disk. Clearing cache.")
            (cacheController.diskLruCacheHelper as DiskLruCacheHelperImpl).clearAllCache()
            adCacheMap.clear()
        }
        return adCacheMap
    }
}
