/*
 * Checks whether a cached video can be played by giving its disk cache file path to a MediaPlayer
 * and preparing it. Any exception marks the video unplayable, which is logged and reported as a
 * client error. The player is released in every case.
 */
package image.cache

import android.media.MediaPlayer
import app.cache.preload.DiskLruCacheHelperImpl
import com.hyprmx.android.sdk.utility.HyprMXLog

class PlayableCheckTask(private val manager: AssetDownloader, private val assetUrl: String) {
    suspend fun invokeSuspend(): Boolean {
        val filePathDiskCache = (manager.diskLruCacheHelper as DiskLruCacheHelperImpl).getFilePathDiskCache(assetUrl, manager.context)
        var mediaPlayer: MediaPlayer? = null
        var isPlayable = true
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer.setDataSource(filePathDiskCache)
            // prepare() is synchronous and blocks the thread, which is why the caller runs this on
            // the IO dispatcher.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            isPlayable = false
        } finally {
            mediaPlayer?.release()
        }
        if (!isPlayable) {
            val message = "Video NOT playable with asset key: $assetUrl"
            HyprMXLog.e(message)

            manager.clientErrorController.sendClientError(
                ClientErrorType.HYPRErrorTypeVastCachingAssetError, message
            )
        }
        return isPlayable
    }

}
