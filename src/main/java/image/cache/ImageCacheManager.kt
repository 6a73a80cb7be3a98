/*
 * Caches downloaded images on disk in the app cache directory and in an injected memory map of
 * soft references, both keyed by url. A download first checks both layers. If neither has the url,
 * it fetches with retries through the network controller, decodes the stream into a Bitmap and
 * writes it as a PNG file. Reads try the memory map before the file. A shared set of in-flight
 * urls makes a second concurrent call for the same url return at once.
 */
package image.cache

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.File
import java.lang.ref.SoftReference
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ImageCacheManager(
    private val context: Context,
    private val networkController: NetworkController,
    private val memoryCache: MutableMap<String, SoftReference<Bitmap>> = ConcurrentHashMap(),
    private val retryCount: Int = 3,
) : ImageCacheManager2 {

    /**
     * A plain HashSet, so every access synchronizes on the set itself.
     */
    private val downloadsInProgress = HashSet<String>()

    suspend fun downloadAndCacheImage(url: String) {
        withContext(Dispatchers.IO) {
            // add returns false when the url is already present, so only the first caller goes on
            // to download.
            if (synchronized(downloadsInProgress) { !downloadsInProgress.add(url) }) {
                HyprMXLog.d("Image $url download already in progress")
                return@withContext
            }

            try {
                val isCached = isMapped(url)
                if (isCached) {
                    HyprMXLog.d("Image $url already cached")
                } else {
                    downloadAndCacheBitmap(url)
                }
            } finally {
                // Runs even if the download throws, so a failed url can be requested again.
                synchronized(downloadsInProgress) { downloadsInProgress.remove(url) }
            }
        }
    }

    internal suspend fun isMapped(url: String): Boolean = withContext(Dispatchers.IO) {
        // Only the key is checked, so an entry whose soft reference was cleared still counts as
        // cached.
        if (memoryCache.containsKey(url)) return@withContext true
        if (getCacheFile(url).exists()) return@withContext true
        false
    }

    internal suspend fun downloadAndCacheBitmap(url: String): OperationResult<Bitmap?> = withContext(Dispatchers.IO) {
        synchronized(downloadsInProgress) { downloadsInProgress.add(url) }

        val bitmap = try {
            fetchBitmap(url)?.also { bmp ->
                // NOTE: we don't actually add these into our mem cache
                saveBitmapToCache(url, bmp)
            }
        } finally {
            synchronized(downloadsInProgress) { downloadsInProgress.remove(url) }
        }
        // A null bitmap, from failed requests or undecodable data, becomes a Failure result.
        bitmap?.let { OperationResult.Success<Bitmap?>(it) }
            ?: OperationResult.Failure("Failed to download and cache image", 0, null) as OperationResult<Bitmap?>
    }

    private suspend fun fetchBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        HyprMXLog.d("---fetchBitmap($url)")
        // With retryCount 3 there are at most three requests: the counter drops to 2, then 1, each
        // time followed by a retry, and reaching 0 stops the loop. A retryCount of 1 or less gives
        // one request.
        var remainingRetries = retryCount
        var bitmap: Bitmap? = null

        var response = networkController.request(url) { inputStream ->
            inputStream.use { BitmapFactory.decodeStream(it) }
        }

        // The response is always checked at least once, then retried until a bitmap is decoded or retries run out
        while (true) {
            if (response is NetworkResponse.Success && response.isResponseCodeSuccessful) {
                bitmap = response.value
            } else {
                HyprMXLog.e("error fetching bitmap $url")
            }

            if (--remainingRetries <= 0 || bitmap != null) break

            response = networkController.request(url) { inputStream ->
                inputStream.use { BitmapFactory.decodeStream(it) }
            }
        }

        bitmap
    }

    internal suspend fun getBitmapFromCache(url: String): Bitmap? = withContext(Dispatchers.IO) {
        // If the garbage collector cleared the reference, get returns null and the file is decoded
        // instead.
        memoryCache[url]?.get()?.let { return@withContext it }

        getBitmapFromFileCache(url)
    }

    private suspend fun getBitmapFromFileCache(url: String): Bitmap? = withContext(Dispatchers.IO) {
        // decodeFile returns null when the file is missing or can't be decoded.
        BitmapFactory.decodeFile(getCacheFile(url).absolutePath)
    }

    /** One file per url under the cache dir, named by the url's SHA-1. */
    private fun getCacheFile(url: String): File = File(
        File(context.cacheDir, "hyprmx_images"),
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
    )

    private fun saveBitmapToCache(url: String, bitmap: Bitmap) {
        val file = getCacheFile(url)
        // Creates the hyprmx_images directory on the first save.
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality value 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
