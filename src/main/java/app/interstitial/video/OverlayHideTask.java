/*
 * Runnable that makes the interstitial activity's overlay layout visible, then posts a second
 * runnable through the activity's UI handler to set it GONE after the delay.
 */
package app.interstitial.video;

import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Shows the overlay and hides it again after two seconds.
 */
public class OverlayHideTask implements Runnable {
    public final InterstitialActivity activity;
    
    public OverlayHideTask(InterstitialActivity activity) { 
        this.activity = activity; 
    }
    
    @Override
    public void run() {
        RelativeLayout layout = activity.overlayLayout;
        // With no overlay layout, nothing is shown and no hide is scheduled.
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            final InterstitialActivity act = activity;
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the activity's overlay field again when the delay ends instead of
                    // reusing the layout captured above.
                    OverlayHideTask.this.activity.overlayLayout.setVisibility(View.GONE);
                }
            }, 2000L, act.uiHandler);
        }
    }
}
