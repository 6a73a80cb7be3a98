package app.storage.core;

import java.io.Closeable;

/**
 * Adds no members. JsEngineImpl's close() destroys its WebView.
 */
public interface JsEngine extends Closeable {}
