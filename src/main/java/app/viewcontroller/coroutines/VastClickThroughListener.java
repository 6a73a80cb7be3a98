/*
 * Click handler for a VAST click-through that acts only while the controller's U is false.
 * VastCloseClickListener sets U to true, after which clicks do nothing. The handler changes the
 * visibility of K(), the video player and N(), and calls P(). When the URL is valid but canOpenUrl
 * rejects it, it loads the URL in the web view held by d_4. It then sends a sharing-tracking event
 * and finally calls e on n0.
 */
package app.viewcontroller.coroutines;

import android.view.View;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.event.BridgeEventListener;
import analytics.event.DefaultEventController;
import app.omid.util.OmidUtilsKt;
import app.view.VideoPlayerView;
import app.webview.navbar.ClosableNavWebView;
import kotlin.jvm.internal.Intrinsics;

public final class VastClickThroughListener implements View.OnClickListener {
    public final String clickThroughUrl;
    public final HyprMXVastViewController controller;

    @Override
    public final void onClick(@Nullable View view) {
        if (!this.controller.U) {
            this.controller.K().setVisibility(4);
            VideoPlayerView videoPlayerView = this.controller.I;
            if (videoPlayerView != null) {
                videoPlayerView.setVisibility(4);
            }
            this.controller.P();
            this.controller.N().setVisibility(8);
            // This is the only case in which a page is loaded here. Otherwise the loading step is
            // skipped, but tracking and n0.e() still run.
            if (!OmidUtilsKt.canOpenUrl(this.controller.q_3, this.clickThroughUrl) && OmidUtilsKt.isValidUrl(this.clickThroughUrl)) {
                this.controller.G();
                ClosableNavWebView webViewContainer = this.controller.d_4;
                // If d_4 is still null after G(), the URL is not loaded and nothing reports it.
                if (webViewContainer != null) {
                    String str = this.clickThroughUrl;
                    Intrinsics.checkParameterIsNotNull(str, "clickThroughUrl");
                    webViewContainer.webView.loadUrl(str);
                }
            }
            HyprMXVastViewController hyprMXVastViewController = this.controller;
            BridgeEventListener eventController = hyprMXVastViewController.k0;
            String str2 = hyprMXVastViewController.S;
            // The cast requires k0 to hold a DefaultEventController; any other BridgeEventListener
            // throws ClassCastException, and n0.e() is then never reached.
            DefaultEventController defaultEventController = (DefaultEventController) eventController;
            defaultEventController.threadAssert.runningOnMainThread();
            JSONObject jSONObject = new JSONObject();
            try {
                // viewing_id is sent only when S is non-null. The other two keys are always
                // present, with bypass_redirect as the string "0".
                if (str2 != null) {
                    jSONObject.put("viewing_id", str2);
                }
                jSONObject.put("bypass_redirect", "0");
                jSONObject.put("sharing_category", "cta");
                // Tracking runs in a coroutine on the event controller.
                defaultEventController.sendSharingTracking(jSONObject);
            } catch (JSONException e) {
                // A JSONException is passed to shouldNeverBeCalled, while an
                // IllegalArgumentException is only logged. Neither stops the n0.e() call below.
                defaultEventController.threadAssert.shouldNeverBeCalled(e.getMessage());
            } catch (IllegalArgumentException e2) {
                HyprMXLog.e(OmidUtilsKt.createLogBuilder("Error sending sharing tracking: ").append(e2.getMessage()).toString());
            }
            this.controller.n0.e();
        }
    }

    public VastClickThroughListener(String str, HyprMXVastViewController hyprMXVastViewController) {
        this.clickThroughUrl = str;
        this.controller = hyprMXVastViewController;
    }
}
