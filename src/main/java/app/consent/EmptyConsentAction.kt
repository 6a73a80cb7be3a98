/*
 * Action run when Vungle's initialisation completes, before its consent stream starts.
 */
package app.consent

import app.consent.ads.AdsConsent

object EmptyConsentAction : io.reactivex.functions.Action {
  override fun run() {
    AdsConsent
  }
}
