/*
 * WebViewClient that forwards page start, finish, error and URL-override events to an optional
 * WebViewListener, and skips an event when no listener is set. Errors reach the listener with
 * "deprecated onReceivedError - " prefixed to the description. Separately, when a navigation tag
 * is set and its U flag is true, each intercepted request with the plain http scheme launches
 * RemoveJsInterfaceCoroutine on the main dispatcher in the tag's own scope.
 */
package app.ad.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.viewcontroller.coroutines.RemoveJsInterfaceCoroutine;

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackingWebViewClient extends WebViewClient {
    @Nullable
    public WebViewListener listener;
    /**
     * When set, this must be a HyprMXWebTrafficViewController; shouldInterceptRequest casts it and
     * throws ClassCastException for any other type.
     */
    @Nullable
    public NavigationTag navigationTag;

    public interface NavigationTag {
    }

    /**
     * Receives the events this client forwards. onPageReady is not called by this client but by
     * PageFinishRunnable and ViewFinishRunnable.
     */
    public interface WebViewListener {
        void onPageReady(@NotNull WebView webView);

        void onPageFinished2(@NotNull String str);

        void onPageStarted2(@NotNull WebView webView, @NotNull String str, @Nullable Bitmap bitmap);

        void onReceivedError2(@NotNull WebView view, int errorCode, @NotNull String description, @NotNull String failingUrl);

        boolean shouldOverrideUrl(@NotNull WebView webView, @NotNull String str);
    }

    // Always lets the WebView load the request itself.
    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(@NotNull WebView view, @NotNull WebResourceRequest request) {
        // Android calls this method off the UI thread, so the coroutine below is dispatched to
        // Dispatchers.Main rather than run here.
        NavigationTag navigationTag = this.navigationTag;
        if (navigationTag != null) {
            HyprMXWebTrafficViewController hyprMXWebTrafficViewController = (HyprMXWebTrafficViewController) navigationTag;
            if (hyprMXWebTrafficViewController.U) {
                Uri url = request.getUrl();
                // The scheme check is an exact match: "http" triggers the launch, while "https" or
                // a null scheme does not.
                if ("http".equals(url.getScheme())) {
                    // Nothing records that a launch already happened, so every matching request
                    // while U is true starts another coroutine.
                    kotlinx.coroutines.BuildersKt.launch(hyprMXWebTrafficViewController, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new RemoveJsInterfaceCoroutine(hyprMXWebTrafficViewController, null));
                }
            }
        }
        return null;
    }

    @Override
    public void onPageFinished(@NotNull WebView view, @NotNull String url) {
        WebViewListener webViewListener = this.listener;
        if (webViewListener != null) {
            webViewListener.onPageFinished2(url);
        }
    }

    @Override
    public void onPageStarted(@NotNull WebView view, @NotNull String url, @Nullable Bitmap bitmap) {
        WebViewListener webViewListener = this.listener;
        if (webViewListener != null) {
            webViewListener.onPageStarted2(view, url, bitmap);
        }
    }

    @Override
    public void onReceivedError(@NotNull WebView view, int errorCode, @NotNull String description, @NotNull String failingUrl) {
        WebViewListener webViewListener = this.listener;
        if (webViewListener != null) {
            // Only this int-code error callback is forwarded, and the prefix marks descriptions
            // that arrived through it.
            webViewListener.onReceivedError2(view, errorCode, "deprecated onReceivedError - " + description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NotNull WebView view, @NotNull String url) {
        boolean shouldOverride;
        WebViewListener webViewListener = this.listener;
        if (webViewListener != null) {
            shouldOverride = webViewListener.shouldOverrideUrl(view, url);
        } else {
            // With no listener, false lets the WebView load the URL itself.
            shouldOverride = false;
        }
        return shouldOverride;
    }
}
