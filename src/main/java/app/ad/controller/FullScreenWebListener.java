/*
 * Receives page events from TrackingWebViewClient and passes them to a full-screen web view
 * controller. Page-ready calls C(false) and page-finished updates the controller's state. Errors
 * set its flag i. Page starts are logged and their URL checked with canOpenUrl. URL overrides are
 * decided by handleUrlOverride, which is given this listener, the view and the URL.
 */
package app.ad.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import app.omid.util.OmidUtilsKt;

import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController;
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;
import com.hyprmx.android.sdk.activity.HyprMXMraidViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullScreenWebListener implements TrackingWebViewClient.WebViewListener {
    public final HyprMXBaseFullScreenWebViewController controller;

    public FullScreenWebListener(HyprMXBaseFullScreenWebViewController hyprMXBaseFullScreenWebViewController) {
        this.controller = hyprMXBaseFullScreenWebViewController;
    }

    @Override
    public void onPageReady(@NotNull WebView view) {
        this.controller.C(false);
    }

    @Override
    public void onPageFinished2(@NotNull String url) {
        // Runs first, before the URL is logged or any controller state is read.
        this.controller.A.runningOnMainThread();
        HyprMXLog.d("onPageFinished for url - " + url);
        HyprMXBaseViewController hyprMXBaseViewController = this.controller;
        // z.e() runs only while the controller's flag f is true, and J is notified either way.
        if (hyprMXBaseViewController.f) {
            hyprMXBaseViewController.z.e();
        }
        HyprMXBaseFullScreenWebViewController.a pageListener = this.controller.J;
        // A non-null J is cast to HyprMXMraidViewController, so any other implementation stored
        // there throws ClassCastException at this line.
        if (pageListener != null) {
            ((HyprMXMraidViewController) pageListener).N(url, false);
        }
    }

    @Override
    public void onPageStarted2(@NotNull WebView view, @NotNull String str, @Nullable Bitmap bitmap) {
        HyprMXLog.d("onPageStarted for url: " + str);
        Context context = view.getContext();
        OmidUtilsKt.canOpenUrl(context, str);
    }

    @Override
    public void onReceivedError2(@NotNull WebView view, int errorCode, @NotNull String description, @NotNull String failingUrl) {
        HyprMXLog.e("onReceivedError called with description - " + description + " for url - " + failingUrl);
        // Only flag i is set, and the page is neither reloaded nor closed here.
        this.controller.i = true;
    }

    @Override
    public boolean shouldOverrideUrl(@NotNull WebView view, @NotNull String str) {
        return OmidUtilsKt.handleUrlOverride(this, view, str);
    }
}
