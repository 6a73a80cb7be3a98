/*
 * The synchronous steps (stop the timer, report, notify the video failure) finish inside the
 * player's callback, while the cache reload and clear and the ad close run as two coroutines
 * launched on the controller's own scope, after onError returns.
 */
package app.ad.controller

import android.media.MediaPlayer
import app.cache.preload.AdCacheStore
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.utility.HyprMXLog
import image.cache.ClientErrorType
import kotlinx.coroutines.launch

/**
 * Handles a video playback failure: stops the video timer, loads and then clears the cached
 * media asset, reports the error and closes the ad.
 */
class VastVideoErrorListener(private val vastController: HyprMXVastViewController) :
    MediaPlayer.OnErrorListener {
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        HyprMXLog.e("There was an error trying to play the video.")

        vastController.videoTimer.stop()

        // Launching keeps the cache work off the player callback; a null media asset URL makes !!
        // throw inside this coroutine, not in onError.
        vastController.launch {
            val mediaAssetURL = vastController.adObject.mediaAssetURL!!
            (vastController.assetSource as AdCacheStore).loadMediaAsset(mediaAssetURL)
            val mediaAssetURL2 = vastController.adObject.mediaAssetURL!!
            (vastController.assetSource as AdCacheStore).clearMediaAsset(mediaAssetURL2)
        }

        vastController.errorReporter.sendClientError(
            ClientErrorType.HYPRErrorTypeVastPlayerError,
            "There was an error trying to play the video for ad id: " + vastController.adId,
            3
        )

        vastController.onVideoFailed()

        vastController.launch {
            vastController.isAdClosed = true
            vastController.closeAd(AdClosedAction.UNKNOWN)
        }

        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true
    }
}
