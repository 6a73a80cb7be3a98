/*
 * Keeps a fixed reference to a full-screen web view controller and exposes it as a
 * ControllerCallbacks.ControllerListener, adding no methods of its own.
 */
package app.ad.controller;

import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController;

public final class FullScreenControllerRef implements ControllerCallbacks.ControllerListener {
    public final HyprMXBaseFullScreenWebViewController controller;

    public FullScreenControllerRef(HyprMXBaseFullScreenWebViewController hyprMXBaseFullScreenWebViewController) {
        this.controller = hyprMXBaseFullScreenWebViewController;
    }
}
