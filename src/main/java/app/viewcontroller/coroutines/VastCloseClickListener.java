/*
 * Close-button handler that calls h on n0 and sets the controller's U to true, which makes
 * VastClickThroughListener ignore later clicks. It then calls S(false). U is already true when S
 * runs.
 */
package app.viewcontroller.coroutines;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

public final class VastCloseClickListener implements View.OnClickListener {
    public final HyprMXVastViewController controller;

    @Override
    public final void onClick(View view) {
        this.controller.n0.h();
        HyprMXVastViewController hyprMXVastViewController = this.controller;
        hyprMXVastViewController.U = true;
        hyprMXVastViewController.S(false);
    }

    public VastCloseClickListener(HyprMXVastViewController hyprMXVastViewController) {
        this.controller = hyprMXVastViewController;
    }
}
