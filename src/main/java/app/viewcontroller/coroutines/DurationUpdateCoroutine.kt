/*
 * Every 200 ms, until its coroutine is cancelled, sends the video's remaining time to the
 * countdown view and, while attached, to the skip view.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.delay

internal suspend fun HyprMXVastViewController.DurationUpdateCoroutine() {
    while (true) {
        // With duration 30000 and position 12000, this gives 18000.
        val tickDuration = videoView.duration - videoView.currentPosition
        countdownView().updateDuration(tickDuration)
        // The skip view is only updated while its layout is attached
        if (rootLayout?.parent != null) {
            skipView?.trackProgress(videoView.currentPosition, videoView.duration - videoView.currentPosition)
        }
        delay(200)
    }
}
