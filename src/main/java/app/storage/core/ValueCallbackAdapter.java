package app.storage.core;

import android.webkit.ValueCallback;

/**
 * Passes every value the WebView delivers, unchanged, to callback.
 */
public final class ValueCallbackAdapter implements ValueCallback {
    public final w.q.b.l callback;

    public ValueCallbackAdapter(w.q.b.l callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(Object value) {
        callback.invoke(value);
    }
}
