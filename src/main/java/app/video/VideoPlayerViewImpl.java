/*
 * Holds the widgets the fragment assigns and pushes player state changes into a channel shared
 * with the click, completion and error listeners. videoView, container, overlayLayout and context
 * stay null until onViewCreated sets them, so pausePlayback needs the view to have been created
 * first.
 */
package app.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.jetbrains.annotations.NotNull;

import app.webview.navbar.VideoController2;

import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.SendChannel;

public final class VideoPlayerViewImpl implements VideoPlayerView {

    public final Channel<VideoPlayerViewState> viewStateChannel;

    public VideoView videoView;

    /**
     * The view containing the video player.
     */
    public ViewGroup container;

    public VideoController2 overlayLayout;

    /**
     * Application context for this view.
     */
    public Context context;

    public VideoPlayerViewImpl(@NotNull Channel<VideoPlayerViewState> viewStateChannel) {
        super();
        this.viewStateChannel = viewStateChannel;
    }

    @Override
    public void pausePlayback() {
        SendChannel channel = viewStateChannel;
        int currentPosition = videoView.getCurrentPosition();
        // The position in milliseconds is offered before pausing, so the presenter can restore
        // playback from that point.
        channel.offer(new VideoPlayerViewState.ProgressChanged(currentPosition));
        videoView.pause();
    }
}
