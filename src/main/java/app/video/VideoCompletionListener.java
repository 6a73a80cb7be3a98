/*
 * Forwards MediaPlayer completion to the player view's state channel as PlaybackFinished; offer
 * does not suspend, and its result is ignored here.
 */
package app.video;

import android.media.MediaPlayer;

/**
 * Notifies the state of the player that playback is finished.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final VideoPlayerViewImpl videoPlayer;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        videoPlayer.viewStateChannel.offer(VideoPlayerViewState.PlaybackFinished.INSTANCE);
    }

    public VideoCompletionListener(VideoPlayerViewImpl videoPlayerViewImpl) {
        this.videoPlayer = videoPlayerViewImpl;
    }
}
