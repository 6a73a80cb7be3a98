/*
 * WebViewClient for a VAST view controller. On a load error it logs the code, description and
 * failing URL, sets the controller's view v to View.GONE (8) and then calls the controller's O().
 */
package app.ad.controller;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;

public final class VastWebViewClient extends WebViewClient {
    public final HyprMXVastViewController controller;

    public VastWebViewClient(HyprMXVastViewController hyprMXVastViewController) {
        this.controller = hyprMXVastViewController;
    }

    @Override
    public void onReceivedError(@NotNull WebView view, int errorCode, @NotNull String description, @NotNull String failingUrl) {
        // The default WebViewClient handling runs first, before the logging and the controller
        // calls.
        super.onReceivedError(view, errorCode, description, failingUrl);
        HyprMXLog.d("ERROR: " + errorCode + ' ' + description);
        HyprMXLog.d("ERROR: " + failingUrl);
        this.controller.v.setVisibility(8);
        this.controller.O();
    }
}
