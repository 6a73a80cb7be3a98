// Stand-in for AppLovin's interstitial video activity (the ad SDK is not rebuilt here): the state its playback tasks
// read and change, a plain VideoView as the player.
package app.interstitial.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class InterstitialActivity extends Activity {

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public RelativeLayout overlayLayout;
    public VideoView videoPlayer;
    public long lastPlaybackTime;
    public long playbackStartTime;
    public boolean postitialShown;
    public int lastVideoPosition = -1;
    public int mediaPlayerId;
    public final Logger logger = new Logger();
    public final Ad ad = new Ad();
    public final PlaybackTracker playbackTracker = new PlaybackTracker();

    public static class Logger {
        public void d(String tag, String message, Throwable error) {
        }

        public void f(String tag, String message) {
        }
    }

    public static class Ad {
        public final State state = new State();
    }

    public static class State {
        public boolean appPaused;

        public boolean isAppPaused() {
            return appPaused;
        }
    }

    public static class PlaybackTracker {
        public boolean tracking;

        public void startTracking() {
            tracking = true;
        }
    }
}
