/*
 * Runnable that, when run, calls onPageReady on the stored listener with the stored WebView. The
 * call can then be handed to anything that runs a Runnable.
 */
package app.ad.controller;

import android.webkit.WebView;

public final class PageFinishRunnable implements Runnable {

    public final TrackingWebViewClient.WebViewListener listener;
    public final WebView webView;

    public PageFinishRunnable(TrackingWebViewClient.WebViewListener webViewListener,  WebView webView) {
        this.listener = webViewListener;
        this.webView = webView;
    }

    @Override
    public final void run() {
        this.listener.onPageReady(this.webView);
    }
}
