package app.storage.core;

import java.io.Closeable;

/**
 * Adds no members. JsEngineImpl's close() destroys its WebView.
 */
public interface JsEngine extends Closeable {
    /** Exposes the object's @JavascriptInterface methods to the engine's scripts under the name. */
    void addJavascriptInterface(Object obj, String name);
}
