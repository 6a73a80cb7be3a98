/*
 * A one-shot prepared listener that seeks the video to a stored position and then starts playback.
 * It removes itself first, then seeks. It starts at once when the position is zero; otherwise it
 * starts when the seek completes.
 */
package app.video;

import android.media.MediaPlayer;
import android.os.Build;

import com.hyprmx.android.sdk.utility.HyprMXLog;

/**
 * The listener to seek the video to the passed in progress and start playback when the "seek" is complete.
 */
public final class VideoSeekOnPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayerViewImpl videoPlayer;

    public final int seekPosition;

    public VideoSeekOnPreparedListener(VideoPlayerViewImpl videoPlayerViewImpl, int n) {
        this.videoPlayer = videoPlayerViewImpl;;
        this.seekPosition = n;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        HyprMXLog.d("Video view has prepared.");
        // Removed first so any later prepare does not seek again.
        videoPlayer.videoView.setOnPreparedListener(null);
        // From API 26, SEEK_CLOSEST seeks to the exact position rather than a nearby key frame;
        // older versions use VideoView.seekTo.
        if (Build.VERSION.SDK_INT >= 26) {
            mediaPlayer.seekTo(seekPosition, MediaPlayer.SEEK_CLOSEST);
        } else {
            videoPlayer.videoView.seekTo(seekPosition);
        }
        // Position 0 starts immediately and sets no seek-complete listener; any other value waits
        // for the seek to finish.
        if (seekPosition == 0) {
            HyprMXLog.d("Starting video from beginning.");
            videoPlayer.videoView.start();
        } else {
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public final void onSeekComplete(MediaPlayer player) {
                    StringBuilder builder = new StringBuilder("Seek completed.  Resuming video from ");
                    builder.append(videoPlayer.videoView.getCurrentPosition());
                    builder.append(". ");
                    MediaPlayer mp = mediaPlayer;
                    builder.append(mp.getCurrentPosition());
                    HyprMXLog.d(builder.toString());

                    // Playback starts on the MediaPlayer that reported the completed seek.
                    player.start();
                }
            });
        }
    }
}
