/*
 * Restarts the activity's video player from a saved position, then restarts its playback tracker
 * and schedules OverlayHideTask to show the overlay.
 */
package app.interstitial.video;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Resumes the video at the last saved position unless a postitial is shown
 * or the app is paused.
 */
public class VideoResumeTask implements Runnable {
    public final InterstitialActivity activity;
    
    public VideoResumeTask(InterstitialActivity activity) { 
        this.activity = activity; 
    }
    
    @Override
    public void run() {
        // The postitial and pause checks return before the saved position is read or cleared, so a
        // later run can still resume from it.
        if (activity.postitialShown) {
            activity.logger.d("InterActivityV2", "Skip video resume - postitial shown", null);
            return;
        }
        
        if (activity.ad.state.isAppPaused()) {
            activity.logger.d("InterActivityV2", "Skip video resume - app paused", null);
            return;
        }
        
        // A negative position means nothing is saved; -1 is the cleared value set below.
        if (activity.lastVideoPosition >= 0) {
            activity.logger.f("InterActivityV2", "Resuming video at position " + activity.lastVideoPosition + "ms for MediaPlayer: " + activity.mediaPlayerId);
            activity.videoPlayer.seekTo(activity.lastVideoPosition);
            activity.videoPlayer.start();
            activity.playbackTracker.startTracking();
            // Clearing to -1 makes a repeated run of this task take the invalid-position branch
            // instead of seeking again.
            activity.lastVideoPosition = -1; // Reset
            
            // Show the overlay after a 250 ms delay
            AppLovinSdkUtils.runOnUiThreadDelayed(new OverlayHideTask(activity), 250L, activity.uiHandler);
        } else {
            activity.logger.f("InterActivityV2", "Invalid last video position");
        }
    }
}
