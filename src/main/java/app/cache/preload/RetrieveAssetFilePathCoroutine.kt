/*
 * Resolves a URL to the file path of its entry in an AdCacheStore's disk cache, returning null if
 * the entry is absent or any exception is thrown.
 */
package app.cache.preload

import android.content.Context
import image.cache.CacheConstants
import kotlinx.coroutines.CoroutineScope

class RetrieveAssetFilePathCoroutine(
    private val controller: AdCacheStore,
    private val url: String,
    private val context: Context
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope): String? {
        val key = CacheConstants.toKey(url)
        // A helper that is not a DiskLruCacheHelperImpl fails the cast, which also ends in null.
        return try {
            (controller.diskLruCacheHelper as DiskLruCacheHelperImpl).let { helper ->
                if (!helper.containsKeyDiskCache(key)) return null
                helper.getFilePathDiskCache(key, context)
            }

        } catch (e: Exception) {
            // Any failure while reading the disk cache yields no path
            null
        }
    }

}
