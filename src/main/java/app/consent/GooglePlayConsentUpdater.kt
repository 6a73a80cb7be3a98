/*
 * Applies each IAB consent value to the Google Play Services adapter. It sets the non-personalised
 * flag to "1" when ads are not allowed and "0" when they are, then adds the US privacy string
 * under IABUSPrivacy_String.
 */
package app.consent

import app.consent.ads.AdsConsent
import app.consent.model.ConsentAdsIabDto
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration

object GooglePlayConsentUpdater : io.reactivex.functions.Consumer<ConsentAdsIabDto> {
  override fun accept(consent: ConsentAdsIabDto) {
    AdsConsent.apply {
      GooglePlayServicesAdapterConfiguration.setNpaBundle(if (consent.isAdsAllowed) "0" else "1")
      GooglePlayServicesAdapterConfiguration.getNpaBundle().putString("IABUSPrivacy_String", consent.usPrivacyString)
    }
  }
}
