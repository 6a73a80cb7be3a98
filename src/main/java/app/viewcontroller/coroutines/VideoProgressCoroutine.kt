/*
 * Every 500 ms, until cancelled, reports the video's duration and current position to the progress
 * tracker.
 */
package app.viewcontroller.coroutines

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import kotlinx.coroutines.delay

internal suspend fun HyprMXVastViewController.VideoProgressCoroutine() {
    while(true) {
        progressTracker.trackProgress(videoView.duration, videoView.currentPosition)
        delay(500)
    }
}
