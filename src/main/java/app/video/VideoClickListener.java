package app.video;

import android.view.View;

/**
 * Reports a click on the player container to the view state channel.
 */
public final class VideoClickListener implements View.OnClickListener {

    public final VideoPlayerViewImpl videoPlayer;

    @Override
    public final void onClick(View view) {
        // The result of offer is ignored, so a rejected state is not retried.
        videoPlayer.viewStateChannel.offer(VideoPlayerViewState.ToggleControls.INSTANCE);
    }

    public VideoClickListener(VideoPlayerViewImpl videoPlayerViewImpl) {
        this.videoPlayer = videoPlayerViewImpl;;
    }
}
