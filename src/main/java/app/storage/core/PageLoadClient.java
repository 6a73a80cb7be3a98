/*
 * WebViewClient that logs page starts and, when a page finishes, resumes the caller suspended on
 * the stored continuation with a boolean taken from the engine.
 */
package app.storage.core;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.Nullable;

public final class PageLoadClient extends WebViewClient {
    public final kotlin.coroutines.Continuation continuation;
    public final JsEngineImpl webEngine;

    public PageLoadClient(kotlin.coroutines.Continuation continuation, JsEngineImpl webEngine) {
        super();
        this.continuation = continuation;
        this.webEngine = webEngine;
    }

    @Override
    public void onPageStarted(@Nullable WebView view, @Nullable String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        HyprMXLog.d("onPageStarted");
    }

    @Override
    public void onPageFinished(@Nullable WebView view, @Nullable String url) {
        super.onPageFinished(view, url);
        HyprMXLog.d("onPageFinished for core WebView");

        // Resumes with true when the engine's loading flag is false at finish, and with false
        // while it is still set.
        continuation.resumeWith(!webEngine.loading);
    }
}
