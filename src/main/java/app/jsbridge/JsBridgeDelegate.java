/*
 * Exposes every JsBridge call to page script through @JavascriptInterface and forwards each one to
 * a replaceable delegate. String arguments are null-checked first, then the delegate field is read
 * once into a local and the call goes to it only if it is non-null, so with no delegate each call
 * does nothing and returns. No method keeps state of its own or returns a value.
 */
package app.jsbridge;

import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class JsBridgeDelegate implements JsBridge {
    /**
     * Public and mutable, so the target can be swapped or cleared at any time; null turns every
     * method into a no-op.
     */
    @Nullable
    public JsBridge delegate;

    /**
     * Null is allowed here and leaves the bridge ignoring calls until delegate is assigned.
     */
    public JsBridgeDelegate(@Nullable JsBridge delegate) {
        this.delegate = delegate;
    }

    @Override
    @JavascriptInterface
    public void abort(@NotNull String context) {
        // A null string from script throws here, even when no delegate is set to receive it.
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Copying the field to a local means the null check and the call see the same object, even
        // if another thread changes delegate between them; JavascriptInterface methods are invoked
        // on a WebView background thread.
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.abort(context);
        }
    }

    @Override
    @JavascriptInterface
    public void adDidComplete() {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.adDidComplete();
        }
    }

    @Override
    @JavascriptInterface
    public void closeAd() {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.closeAd();
        }
    }

    @Override
    @JavascriptInterface
    public void endOMSession() {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.endOMSession();
        }
    }

    @Override
    @JavascriptInterface
    public void pageReady() {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.pageReady();
        }
    }

    @Override
    @JavascriptInterface
    public void payoutComplete() {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.payoutComplete();
        }
    }

    @Override
    @JavascriptInterface
    public void presentDialog(@NotNull String presentDialogJsonString) {
        // The JSON text is passed through unparsed; any parsing or validation is left to the
        // delegate.
        Intrinsics.checkParameterIsNotNull(presentDialogJsonString, "presentDialogJsonString");
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.presentDialog(presentDialogJsonString);
        }
    }

    @Override
    @JavascriptInterface
    public void setClosable(boolean z) {
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.setClosable(z);
        }
    }

    @Override
    @JavascriptInterface
    public void setRecoveryPostParameters(@NotNull String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.setRecoveryPostParameters(params);
        }
    }

    @Override
    @JavascriptInterface
    public void setTrampoline(@NotNull String trampoline) {
        Intrinsics.checkParameterIsNotNull(trampoline, "trampoline");
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.setTrampoline(trampoline);
        }
    }

    @Override
    @JavascriptInterface
    public void startOMSession(@NotNull String sessionData) {
        Intrinsics.checkParameterIsNotNull(sessionData, "sessionData");
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.startOMSession(sessionData);
        }
    }

    @Override
    @JavascriptInterface
    public void startWebtraffic(@NotNull String webTrafficJsonString) {
        Intrinsics.checkParameterIsNotNull(webTrafficJsonString, "webTrafficJsonString");
        JsBridge jsBridge = this.delegate;
        if (jsBridge != null) {
            jsBridge.startWebtraffic(webTrafficJsonString);
        }
    }
}
