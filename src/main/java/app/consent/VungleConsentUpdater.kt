/*
 * Sends the ads-allowed flag to Vungle as OPTED_IN or OPTED_OUT, after notifying the initializer.
 */
package app.consent

import ads.session.AdNetwork
import app.consent.model.ConsentAdsDto
import com.vungle.warren.Vungle

class VungleConsentUpdater(private val consentInitializer: ConsentInitializer) : io.reactivex.functions.Consumer<ConsentAdsDto> {
  override fun accept(consent: ConsentAdsDto) {
    consentInitializer.notifyNetworkConsent(AdNetwork.VUNGLE, consent.isAdsAllowed)
    val status = if (consent.isAdsAllowed) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT
    // The same status drives both the GDPR consent update and the CCPA status.
    Vungle.updateConsentStatus(status, "")
    Vungle.updateCCPAStatus(status)
  }
}
