/*
 * Exposes the current consent value to scripts in the JS engine and lends a coroutine scope with a
 * name added. The constructor stores its arguments and then registers itself with the engine, so
 * scripts can call getConsentStatus as soon as construction returns. The public consentStatus
 * field can be reassigned later, and each script call reads it afresh.
 */
package app.consent4;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.consent.ConsentStatus;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import app.storage.core.JsEngine;
import app.storage.core.JsEngineImpl;

import kotlin.coroutines.CoroutineContext;

/**
 * Lets page script read consent through the name "HYPRNativeConsentController", and implements
 * CoroutineScope by forwarding its context to the wrapped scope.
 */
public final class ConsentController implements ConsentModule, CoroutineScope {
    public final CoroutineScope scope;
    public final JsEngine jsEngine;
    @NotNull
    public ConsentStatus consentStatus;

    public ConsentController(@NotNull JsEngine jsEngine, @NotNull ConsentStatus givenConsent, @NotNull CoroutineScope scope) {
        // Adds the name ConsentController to the given scope's context; getCoroutineContext hands
        // out this combined context.
        this.scope = CoroutineScopeKt.plus(scope, new CoroutineName("ConsentController"));
        this.jsEngine = jsEngine;
        // Set before the next line hands this object to the engine, so a script call never finds
        // the field unset.
        consentStatus = givenConsent;
        ((JsEngineImpl) jsEngine).addJavascriptInterface(this, "HYPRNativeConsentController");
    }

    @JavascriptInterface
    public int getConsentStatus() {
        // Returns the int code from ConsentStatus.getConsent for whatever status is stored when
        // the call arrives.
        return consentStatus.getConsent();
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
