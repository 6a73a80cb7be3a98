package app.consent4;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.consent.ConsentStatus;

import org.jetbrains.annotations.NotNull;

import p.a.c0;
import p.a.d0;

import app.storage.core.JsEngine;
import app.storage.core.JsEngineImpl;

import w.n.f;

/**
 * Lets page script read consent through the name "HYPRNativeConsentController", and implements d0
 * by forwarding V() to the wrapped scope.
 */
public final class ConsentController implements ConsentModule, d0 {
    public final d0 scope;
    public final JsEngine jsEngine;
    @NotNull
    public ConsentStatus consentStatus;

    public ConsentController(@NotNull JsEngine jsEngine, @NotNull ConsentStatus givenConsent, @NotNull d0 scope) {
        this.scope = e.w.c.a.c0(scope, new c0("ConsentController"));
        this.jsEngine = jsEngine;
        consentStatus = givenConsent;
        ((JsEngineImpl) jsEngine).addJavascriptInterface(this, "HYPRNativeConsentController");
    }

    /**
     * Called from page script. It reads consentStatus at call time, so a later assignment is seen
     * on the next call.
     */
    @JavascriptInterface
    public int getConsentStatus() {
        return consentStatus.getConsent();
    }

    @Override
    @NotNull
    public f V() {
        return scope.V();
    }
}
