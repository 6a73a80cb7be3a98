/*
 * Passes status.consent to the JavaScript HYPRConsentController, which consentInitializeCoroutine
 * must have created first.
 */
package app.consent4

import app.omid.util.evaluateJs
import com.hyprmx.android.sdk.consent.ConsentStatus

suspend fun ConsentController.setConsentCoroutine(status: ConsentStatus) {

        evaluateJs(jsEngine, "HYPRConsentController.consentStatusChanged(${status.consent})", null)
}
