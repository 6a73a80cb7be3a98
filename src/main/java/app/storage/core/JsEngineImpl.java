/*
 * WebView-backed script engine: it registers bridge objects on the WebView, keeps a list of
 * console listeners, runs scripts through EvaluateJsJob and tears the WebView down in close. The
 * constructor does not set the webview field, so it must be assigned before addJavascriptInterface
 * or close, both of which dereference it. PageLoadClient reads the loading flag when a page
 * finishes.
 */
package app.storage.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JsEngineImpl implements JsEngine {
    @Nullable
    public ClientErrorControllerIf clientErrorController;
    public WebView webview;
    /**
     * Read by PageLoadClient at page finish, which reports its negation to the waiting caller.
     */
    public boolean loading;
    public boolean hasFailed;
    public final Context context;
    /**
     * Four message fragments that mark uncaught script errors, held in the fixed list made by
     * listOf.
     */
    public final List<String> errorPatterns;
    @NotNull
    public final List<ConsoleListener> jsInterfaces;

    public JsEngineImpl(@NotNull Context context) {
        this.context = context;
        errorPatterns = CollectionsKt.listOf(new String[]{"Uncaught ReferenceError", "Uncaught SyntaxError", "Unexpected token",
                "Uncaught TypeError"});
        // Copied on write: a listener may remove itself while the console client calls it.
        jsInterfaces = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public void addJavascriptInterface(@NotNull Object obj, @NotNull String name) {
        webview.addJavascriptInterface(obj, name);
    }

    @Override
    public void addConsoleListener(ConsoleListener listener) {
        // A listener added twice is stored twice, and each remove call takes out only one
        // occurrence.
        jsInterfaces.add(listener);
    }

    @Override
    public void removeConsoleListener(ConsoleListener listener) {
        jsInterfaces.remove(listener);
    }

    /**
     * Evaluates script in the WebView (the body is EvaluateJsJob's); callback, when given, gets the
     * result. Call it on the WebView's thread.
     */
    public void evaluateScript(@Nullable String script, @Nullable Function1 callback) {
        // Runs the job's body once on the calling thread by calling invokeSuspend directly with
        // Unit, instead of launching it in a coroutine scope; its completion is null.
        new EvaluateJsJob(this, script, callback, null).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public void close() {
        // Scripts are turned off and both clients detached first, so the blank page load that
        // follows runs with no script and no client callbacks; destroy comes last, after which the
        // WebView must not be used.
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(false);
        webview.setWebViewClient(null);
        webview.setWebChromeClient(null);
        webview.loadUrl("about:blank");
        webview.destroy();
    }
}
