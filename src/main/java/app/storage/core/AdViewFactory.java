/*
 * Stateless four-argument function that casts its untyped arguments, in order, to an Activity, a
 * HyprMXBaseViewController, a SafeWebView and a TrackingWebViewClient and wraps them in a new
 * ClosableNavWebView; arguments in another order or of other types fail with ClassCastException.
 */
package app.storage.core;

import android.app.Activity;

import com.hyprmx.android.sdk.activity.HyprMXBaseViewController;

import app.ad.controller.SafeWebView;
import app.ad.controller.TrackingWebViewClient;
import app.webview.navbar.ClosableNavWebView;

/**
 * Creates the ad web view with a closable navigation bar.
 */
public final class AdViewFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function4 {
    public static final AdViewFactory INSTANCE = new AdViewFactory();

    @Override
    public Object invoke(Object o1, Object o2, Object o3, Object o4) {
        Activity activity = (Activity) o1;
        HyprMXBaseViewController baseViewController = (HyprMXBaseViewController) o2;
        SafeWebView webView = (SafeWebView) o3;
        TrackingWebViewClient client = (TrackingWebViewClient) o4;
        return new ClosableNavWebView(activity, baseViewController, webView, client);
    }

    public AdViewFactory() {
        // Declares an arity of 4 to the Kotlin Lambda base.
        super(4);
    }
}
