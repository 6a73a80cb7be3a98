package app.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The video viewer's player: the frame the video plays in. Its listener hears the player.
 */
public class VideoPlayerView extends FrameLayout {

    /**
     * Declares no callbacks, so any implementation satisfies it.
     */
    public interface Listener {
    }

    public VideoPlayerView(Context context) {
        super(context);
    }
}
