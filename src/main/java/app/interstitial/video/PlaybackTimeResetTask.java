/*
 * Clears the activity's last playback time to -1 and restarts its playback start clock.
 */
package app.interstitial.video;

import android.os.SystemClock;

public class PlaybackTimeResetTask implements Runnable
{
    public final InterstitialActivity activity;
    public PlaybackTimeResetTask(InterstitialActivity activity) {this.activity=activity;}
    @Override
    public void run()
    {
        activity.lastPlaybackTime = -1L;
        // Elapsed realtime counts since boot, so wall-clock changes don't shift it.
        activity.playbackStartTime = SystemClock.elapsedRealtime();
    }
}
