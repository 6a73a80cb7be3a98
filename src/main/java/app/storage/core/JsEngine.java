package app.storage.core;

import java.io.Closeable;

/**
 * Adds no members. JsEngineImpl's close() destroys its WebView.
 */
public interface JsEngine extends Closeable {
    /** Exposes the object's @JavascriptInterface methods to the engine's scripts under the name. */
    void addJavascriptInterface(Object obj, String name);

    /** The listener hears the engine's uncaught script errors until it is removed. */
    void addConsoleListener(ConsoleListener listener);

    void removeConsoleListener(ConsoleListener listener);
}
