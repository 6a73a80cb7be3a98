package app.video;

/**
 * Reports a click on the close button to the view state channel.
 */
public final class VideoCloseClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final VideoPlayerViewImpl videoPlayer;

    @Override
    public Object invoke(Object view) {
        // The clicked view is not used; only the state is offered.
        videoPlayer.viewStateChannel.offer(VideoPlayerViewState.CloseClicked.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    public VideoCloseClickListener(VideoPlayerViewImpl videoPlayerViewImpl) {
        super(1);
        this.videoPlayer = videoPlayerViewImpl;
    }
}
