/*
 * WebView subclass that applies a fixed settings profile when it is built and guards its lifecycle
 * with a destroyed flag. After destroy(), loadUrl and the JavaScript-interface methods log an
 * error and do nothing, and a second destroy() is ignored. It records the names of added
 * JavaScript interfaces so each name is registered at most once and all can be removed together.
 * It also remembers the URL that was loading when stopLoading() ran, and it reports
 * visible/not-visible flips to an optional listener.
 */
package app.ad.controller;

import android.content.Context;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.omid.util.OmidUtilsKt;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SafeWebView extends WebView {
    /**
     * Set by destroy() and never cleared. loadUrl, destroy and the add/remove JavaScript-interface
     * methods check it.
     */
    public boolean destroyed;
    /**
     * Last visibility state reported, seeded in the constructor from getVisibility().
     * onVisibilityChanged compares against it so only real changes reach the listener.
     */
    public boolean visible;
    /**
     * Names currently registered with the WebView through this class; a name leaves only through
     * removeJavascriptInterface or clearJavascriptInterfaces.
     */
    public final Set<String> jsInterfaces;
    @Nullable
    public final String userAgent;
    @Nullable
    public Function1<? super Boolean, Unit> visibilityChangedListener;
    @Nullable
    public String cancelledUrl;

    @Nullable
    public final String getCancelledUrl() {
        return this.cancelledUrl;
    }

    @Nullable
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public void clearHistory() {
        this.cancelledUrl = null;
        super.clearHistory();
    }

    @Nullable
    public final Function1<Boolean, Unit> getVisibilityChangedListener() {
        return (Function1<Boolean, Unit>) this.visibilityChangedListener;
    }

    @Override
    public void onVisibilityChanged(@NotNull View changedView, int visibility) {
        boolean isVisible;
        super.onVisibilityChanged(changedView, visibility);
        // Only View.VISIBLE (0) counts as visible; INVISIBLE and GONE both map to false, so
        // switching between those two reports nothing.
        isVisible = visibility == 0;
        if (isVisible != this.visible) {
            this.visible = isVisible;
            Function1<? super Boolean, Unit> listener = this.visibilityChangedListener;
            if (listener != null) {
                listener.invoke(isVisible);
            }
        }
    }

    public final void setVisibilityChangedListener(@Nullable Function1<? super Boolean, Unit> listener) {
        this.visibilityChangedListener = listener;
    }

    @Override
    public void stopLoading() {
        HyprMXLog.d(OmidUtilsKt.createLogBuilder("stopLoading called for ").append(getUrl()).toString());
        // getUrl() is read before super.stopLoading(), so the URL stored is the one that was
        // loading when the stop was requested.
        this.cancelledUrl = getUrl();
        super.stopLoading();
    }

    public SafeWebView(@NotNull Context context, @Nullable String userAgent) {
        super(context);
        this.userAgent = userAgent;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        WebSettings settings2 = getSettings();
        settings2.setDomStorageEnabled(true);
        WebSettings settings3 = getSettings();
        settings3.setLoadWithOverviewMode(true);
        WebSettings settings4 = getSettings();
        settings4.setUseWideViewPort(true);
        WebSettings settings5 = getSettings();
        settings5.setDisplayZoomControls(false);
        WebSettings settings6 = getSettings();
        settings6.setBuiltInZoomControls(true);
        getSettings().setSupportMultipleWindows(true);
        getSettings().setAppCacheEnabled(true);
        WebSettings settings7 = getSettings();
        File cacheDir = context.getCacheDir();
        settings7.setAppCachePath(cacheDir.getAbsolutePath());
        // A null, empty or whitespace-only agent leaves the WebView's default user agent string in
        // place.
        if (userAgent != null && !kotlin.text.StringsKt.isBlank(userAgent)) {
            WebSettings settings8 = getSettings();
            settings8.setUserAgentString(userAgent);
        }
        WebSettings settings9 = getSettings();
        settings9.setMediaPlaybackRequiresUserGesture(false);
        WebSettings settings10 = getSettings();
        // 2 is WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE.
        settings10.setMixedContentMode(2);
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        this.jsInterfaces = new HashSet();
        this.visible = getVisibility() == 0;
    }

    @Override
    public void addJavascriptInterface(@NotNull Object jsInterface, @NotNull String jsInterfaceName) {
        if (this.destroyed) {
            HyprMXLog.e("addJavascriptInterface called when webview destroyed");
            return;
        }
        // Set.add returns false for a name already held, so a second add under the same name keeps
        // the first object registered and ignores the new one.
        if (this.jsInterfaces.add(jsInterfaceName)) {
            super.addJavascriptInterface(jsInterface, jsInterfaceName);
        }
    }

    public final void clearJavascriptInterfaces() {
        Set<String> set = this.jsInterfaces;
        // super is called directly because the override would remove each name from this same set
        // during the loop and fail with ConcurrentModificationException.
        for (String str : set) {
            super.removeJavascriptInterface(str);
        }
        set.clear();
    }

    @Override
    public void destroy() {
        if (this.destroyed) {
            HyprMXLog.e("Multiple calls to on HyprMXWebView.destroy().  Ignoring.");
            return;
        }
        // loadUrl runs before destroyed is set, since the overridden loadUrl refuses to load once
        // that flag is true.
        loadUrl("about:blank");
        onPause();
        removeAllViews();
        clearJavascriptInterfaces();
        this.destroyed = true;
        // After this point the visibility listener gets no further calls, and the chrome and view
        // clients are detached before the deferred destroy runs.
        this.visibilityChangedListener = null;
        setWebChromeClient(null);
        setWebViewClient(null);
        // The underlying WebView is destroyed on a later pass of the message queue.
        post(new Runnable() {
            @Override
            public void run() {
                SafeWebView.super.destroy();
            }
        });
    }

    @Override
    public void loadUrl(@NotNull String url) {
        // After destroy() a load is dropped with a logged error instead of reaching the WebView.
        if (this.destroyed) {
            HyprMXLog.e("Load URL called when webview destroyed");
        } else {
            super.loadUrl(url);
        }
    }

    @Override
    public void removeJavascriptInterface(@NotNull String jsInterfaceName) {
        if (this.destroyed) {
            HyprMXLog.e("removeJavascriptInterface called when webview destroyed");
            return;
        }
        // Only names recorded in jsInterfaces are passed on to the WebView; unknown names are
        // ignored without logging.
        if (this.jsInterfaces.remove(jsInterfaceName)) {
            super.removeJavascriptInterface(jsInterfaceName);
        }
    }
}
