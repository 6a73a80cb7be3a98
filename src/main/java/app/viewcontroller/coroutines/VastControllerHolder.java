/*
 * Stores a VAST view controller for the VideoPlayerView.Listener interface. The class declares no
 * methods of its own.
 */
package app.viewcontroller.coroutines;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;

import app.view.VideoPlayerView;

public final class VastControllerHolder implements VideoPlayerView.Listener {
    public final HyprMXVastViewController controller;

    public VastControllerHolder(HyprMXVastViewController hyprMXVastViewController) {
        this.controller = hyprMXVastViewController;
    }
}
