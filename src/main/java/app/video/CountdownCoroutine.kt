/*
 * Refreshes the overlay's countdown text every 200 ms with the video's remaining time, until the
 * given scope is no longer active.
 */
package app.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun VideoPlayerPresenterImpl.countdownCoroutine(scope: CoroutineScope) {
    while (scope.isActive) {
        (videoPlayerView as VideoPlayerViewImpl).overlayLayout?.run {
            val timeRemaining = videoPlayerView.videoView.duration - videoPlayerView.videoView.currentPosition
            // Skips negative differences, so the text keeps its last value.
            if (timeRemaining >= 0) {
                val videoTimeRemaining: String = timeFormat.format(timeRemaining)
                countdownView.text = videoTimeRemaining
            }
        }
        delay(200)
    }
}
