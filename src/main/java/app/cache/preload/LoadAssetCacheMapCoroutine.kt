/*
 * Does the same work as the ad cache loader, but for assets. It reads the asset cache journal on
 * the IO dispatcher and turns each key's serialized string into an AssetCacheEntity. It clears the
 * whole disk cache when that cache has a positive timestamp but no asset entries came back.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ReadJournalCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class LoadAssetCacheMapCoroutine(private val cacheController: AdCacheStore) {
    suspend operator fun invoke(): MutableMap<String, AssetCacheEntity> {
        HyprMXLog.d("loadAssetCacheMap")
        val assetCacheJson =
            withContext(Dispatchers.IO, ReadJournalCoroutine(cacheController.assetCacheSerializer, cacheController.appContext, null) as suspend CoroutineScope.() -> JSONObject)
        HyprMXLog.d("populateAssetCacheJournal: $assetCacheJson")

        val assetCacheMap = mutableMapOf<String, AssetCacheEntity>()
        // Each journal key becomes the map key unchanged, and its value is the serialized entity
        // string.
        assetCacheJson.keys().forEach {
            val assetCacheEntity = assetCacheJson.getString(it)
            assetCacheMap[it] = AssetCacheEntity.deserialize(assetCacheEntity, cacheController)
        }

        val assetCacheTimestampMillis = (cacheController.diskLruCacheHelper as DiskLruCacheHelperImpl).diskLruCache?.timestamp
            ?: 0L
        // Example: timestamp 0 with an empty map returns the empty map untouched, while a positive
        // timestamp with an empty map calls clearAllCache.
        if (assetCacheTimestampMillis > 0 && assetCacheMap.isEmpty()) {
            HyprMXLog.e("Error loading asset cache state from disk. Clearing cache.")
            (cacheController.diskLruCacheHelper as DiskLruCacheHelperImpl).clearAllCache()
            assetCacheMap.clear()
        }
        return assetCacheMap
    }
}
