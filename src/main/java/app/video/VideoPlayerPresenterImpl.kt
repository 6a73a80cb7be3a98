/*
 * Drives a video player view from a channel of view-state events, consuming them in a coroutine
 * launched in the scope passed to the constructor. The view is cast to VideoPlayerViewImpl
 * throughout, and the video URI is set only once ViewCreated arrives. PlaybackFinished,
 * ErrorOccurred and CloseClicked all route to close, which cancels the held job, pauses playback
 * and finishes the activity that owns the video view.
 */
package app.video

import android.app.Activity
import android.net.Uri
import android.view.View
import app.video.VideoPlayerViewState.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach

class VideoPlayerPresenterImpl(
    @JvmField val videoPlayerView: VideoPlayerView,
    private val videoURL: String,
    viewStateEvents: ReceiveChannel<VideoPlayerViewState>,
    scope: CoroutineScope,
) : VideoPlayerPresenter, CoroutineScope by scope {

    /**
     * Holds the latest ProgressChanged value; nothing in this class reads it.
     */
    @JvmField var progress: Int = 0
    /**
     * Never assigned in this class; close cancels whatever job is held, if any.
     */
    @JvmField var job: Job? = null

    init {
        // Subscribe to the view state changes.
        launch {
            viewStateEvents.consumeEach { event ->
                when (event) {
                    ViewCreated -> (videoPlayerView as VideoPlayerViewImpl).videoView.setVideoURI(Uri.parse(videoURL))
                    PlaybackFinished -> close()
                    is ProgressChanged -> progress = event.progress
                    ErrorOccurred -> close()
                    ToggleControls -> {
                        (videoPlayerView as VideoPlayerViewImpl).overlayLayout?.run {
                            // A GONE overlay also becomes VISIBLE, since only VISIBLE maps to
                            // INVISIBLE.
                            visibility = when (visibility) {
                                View.VISIBLE -> View.INVISIBLE
                                else -> View.VISIBLE
                            }
                        }
                    }
                    CloseClicked -> close()
                }
            }
        }
    }

    fun close() {
        job?.cancel()
        (videoPlayerView as VideoPlayerViewImpl).pausePlayback()
        (videoPlayerView.videoView.context as Activity).finish()
    }
}
