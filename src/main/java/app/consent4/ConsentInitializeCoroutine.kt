/*
 * Creates the global HYPRConsentController object inside the JavaScript engine.
 */
package app.consent4

import app.omid.util.evaluateJs

suspend fun ConsentController.consentInitializeCoroutine() {

        evaluateJs(jsEngine, "const HYPRConsentController = new ConsentController();", null)
}
