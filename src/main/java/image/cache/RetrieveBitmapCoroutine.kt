/*
 * Looks up a bitmap by url, doing all cache work on the IO dispatcher. Mapped urls are read from
 * the cache, and other urls are downloaded and cached.
 */
package image.cache

import android.graphics.Bitmap
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageCacheManager.retrieveBitmap(url: String): OperationResult<Bitmap?> {
    HyprMXLog.d("fetching [$url]")
    // Serve from the cache when the url is mapped, otherwise download it
    return if (withContext(Dispatchers.IO) { isMapped(url) }) {
        val bitmap = withContext(Dispatchers.IO) {
            getBitmapFromCache(url)
        }
        // A mapped url whose cached bitmap is null yields a Failure with code 0 rather than a
        // download.
        if (bitmap != null) {
            OperationResult.Success<Bitmap?>(bitmap)
        } else {
            OperationResult.Failure("Failed to retrieve image from cache", 0, null) as OperationResult<Bitmap?>
        }
    } else {
        withContext(Dispatchers.IO) {
            downloadAndCacheBitmap(url)
        }
    }
}
