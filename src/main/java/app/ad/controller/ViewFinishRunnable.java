/*
 * Runnable that, when run, calls onPageReady on the stored listener with the stored WebView. It
 * behaves the same as PageFinishRunnable.
 */
package app.ad.controller;

import android.webkit.WebView;

public final class ViewFinishRunnable implements Runnable {
    public final TrackingWebViewClient.WebViewListener listener;
    public final WebView webView;

    public ViewFinishRunnable(TrackingWebViewClient.WebViewListener webViewListener, WebView webView){
        this.listener = webViewListener;
        this.webView = webView;
    }

    @Override
    public final void run() {
        this.listener.onPageReady(this.webView);
    }
}
