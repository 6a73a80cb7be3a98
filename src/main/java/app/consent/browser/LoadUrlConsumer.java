/*
 * Loads a fixed URL into the WebView with the headers map it receives, then schedules the
 * activity's hideProgressTask to run after 10 seconds. ConsentWebViewClient.onPageFinished removes
 * that task, so it runs only when loading takes longer.
 */
package app.consent.browser;

import android.webkit.WebView;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

import java.util.HashMap;

import io.reactivex.functions.Consumer;

public final class LoadUrlConsumer implements Consumer {
    public final ConsentBrowserActivity activity;
    public final WebView webView;
    public final String url;

    @Override
    public final void accept(Object headers) {
        webView.loadUrl(url, (HashMap) headers);
        // Show the error if the page has not finished loading in time
        activity.handler.postDelayed(activity.hideProgressTask, 10000L);
    }

    public LoadUrlConsumer(ConsentBrowserActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }
}
