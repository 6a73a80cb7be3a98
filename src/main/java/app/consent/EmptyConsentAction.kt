package app.consent

import app.consent.ads.AdsConsent

/**
 * Completion action that does nothing observable, used before the Vungle stream is chained.
 */
object EmptyConsentAction : u.b.a0.a {
  override fun run() {
    AdsConsent
  }
}
