/*
 * Downloads a video URL straight into the disk LRU cache and reports the result as a
 * VideoCacheResult. It clears any entry under the URL's key and streams the response into the
 * cache. It then checks the write flag, free storage, a playback probe through PlayableCheckTask
 * and the stored length, and returns success with the playability flag and the length.
 */
package image.cache

import android.os.Environment
import android.os.StatFs
import app.cache.preload.DiskLruCacheHelperImpl
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.VideoCacheResult.VideoCacheFailure
import image.cache.VideoCacheResult.VideoCacheSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class AssetDownloadCoroutine(
    private val manager: AssetDownloader, private val videoUrl: String
) {
    /**
     * This is an extension on CoroutineScope so the catch block can read isActive. Every exception
     * ends in a failure result and is not rethrown.
     */
    suspend fun CoroutineScope.invokeSuspend(): VideoCacheResult {
        HyprMXLog.d("Starting video download.")
        try {
            val assetKey = CacheConstants.toKey(videoUrl)
            val diskLruCacheHelper = manager.diskLruCacheHelper as DiskLruCacheHelperImpl
            // Clears any earlier entry under this key before the new stream is written to it.
            diskLruCacheHelper.removeFromDiskCache(assetKey)
            val response =
                manager.networkController.request(videoUrl) { inputStream ->
                    diskLruCacheHelper.putToDiskCache(assetKey, inputStream)
                }
            if (response !is NetworkResponse.Success || !response.isResponseCodeSuccessful) {
                return VideoCacheFailure()
            }
            // The value is whatever the stream callback returned from putToDiskCache, read here as
            // a Boolean flag for whether the write succeeded.
            if (!(response.value as Boolean)) {
                HyprMXLog.e("Download not put to disk.")
                return VideoCacheFailure(true)
            }

            // Free space left on the data partition
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            // This gives the bytes available to the app. For example, 4096-byte blocks times 1000
            // free blocks is 4,096,000 bytes, so a 5,000,000-byte response fails here.
            val freeSize = blockSize * stat.availableBlocksLong
            if (response.length >= freeSize) {
                manager.clientErrorController.sendClientError(
                    ClientErrorType.HYPRErrorTypeVastCachingAssetError, """Failed to cache vast video. Insufficient storage. 
                  Free space left: $freeSize, 
                  video length: ${response.length}, 
                  video url: $videoUrl""".trimMargin()
                )
                return VideoCacheFailure()
            }

            val downloadedAmount = diskLruCacheHelper.getLength(assetKey)
            val isPlayable = withContext(Dispatchers.IO) {
                PlayableCheckTask(manager, assetKey).invokeSuspend()
            }
            // A stored size that is larger or smaller than the response length counts as
            // incomplete.
            if (downloadedAmount != response.length) {
                HyprMXLog.e(
                    """
                  |Incomplete Download. 
                  |Downloaded: $downloadedAmount. Expected: ${response.length}.
              """.trimMargin()
                )
                return VideoCacheFailure(true)
            }

            return VideoCacheSuccess(isPlayable, response.length)
        } catch (e: Exception) {
            // isActive is false once the scope is cancelled, so a cancellation is logged at debug
            // level and not as an error.
            if (isActive) {
                HyprMXLog.e(
                    "Exception downloading video",
                    e
                )
            } else {
                HyprMXLog.d("Download cancelled for $videoUrl")
            }
            return VideoCacheFailure()
        }
    }

}
