/*
 * Applies the outcome of one video download to its asset cache entity and returns whether the
 * caller should try again. A playable success records the length and a UTC cache date, and resets
 * the failure count. An unplayable success deletes the file and counts a failure, and both success
 * cases are committed to the store. A failure is counted too, may delete the file and schedule a
 * later retry, and returns true only while the count stays at two or below.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.VideoCacheResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class ProcessVideoDownloadResultCoroutine(
    private val cacheController: AdCacheStore,
    private val result: VideoCacheResult,
    private val entity: AssetCacheEntity
) {
    suspend operator fun invoke(): Boolean {
        try {
            when (result) {
                is VideoCacheResult.VideoCacheSuccess -> {
                    if (result.isPlayable) {
                        HyprMXLog.d("Video successfully cached for url: ${entity.assetUrl}")
                        entity.length = result.length
                        // Formats the current time in UTC as an ISO-8601 style string ending in a
                        // literal Z.
                        val dateFormatGmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
                        dateFormatGmt.timeZone = TimeZone.getTimeZone("UTC")
                        val date = dateFormatGmt.format(Date())
                        entity.lastCacheDate = date
                        entity.assetCachingFailures = 0
                        entity.cacheComplete = true

                    } else {
                        HyprMXLog.d("Video is not playable for url: ${entity.assetUrl}")
                        cacheController.removeAssetFromDisk(entity.assetUrl)
                        entity.assetCachingFailures++
                    }
                    cacheController.commitAsset(entity.assetUrl, entity)

                    return false
                }

                is VideoCacheResult.VideoCacheFailure -> {
                    HyprMXLog.w("Error caching video for url: ${entity.assetUrl}")
                    entity.assetCachingFailures++

                    if (result.shouldDeleteAsset) {
                        cacheController.removeAssetFromDisk(entity.assetUrl)
                        cacheController.retryLater()
                    }

                    // Example: a count of 2 becomes 3 above, so retryLater runs and false is
                    // returned; a count of 1 becomes 2 and true is returned.
                    if (entity.assetCachingFailures > 2) {
                        cacheController.retryLater()
                        return false
                    }

                    return true
                }

                else -> return false
            }
        } catch (exception: IllegalStateException) {
            // An IllegalStateException thrown by any step above is logged and reported as false.
            HyprMXLog.e("Exception while putting video to disk", exception)
            return false
        }
    }
}
