/*
 * Adapts a Kotlin one-argument function to WebView's ValueCallback, handing each received value to
 * the function unchanged and dropping the function's return value.
 */
package app.storage.core;

import android.webkit.ValueCallback;

public final class ValueCallbackAdapter implements ValueCallback {
    public final kotlin.jvm.functions.Function1 callback;

    public ValueCallbackAdapter(kotlin.jvm.functions.Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        callback.invoke(value);
    }
}
