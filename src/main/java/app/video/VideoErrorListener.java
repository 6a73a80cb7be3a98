package app.video;

import android.media.MediaPlayer;

/**
 * Notifies the state of the player that a playback error occurred.
 */
public final class VideoErrorListener implements MediaPlayer.OnErrorListener {

    public final VideoPlayerViewImpl videoPlayer;

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        // The offer result is returned as "handled"; on false, MediaPlayer also calls the
        // completion listener.
        return videoPlayer.viewStateChannel.offer(VideoPlayerViewState.ErrorOccurred.INSTANCE);
    }

    public VideoErrorListener(VideoPlayerViewImpl videoPlayerViewImpl) {
        this.videoPlayer = videoPlayerViewImpl;;
    }
}
