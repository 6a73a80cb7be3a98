/*
 * Forwards each IAB consent value to the Verizon, Inneractive, BidMachine and InMobi SDKs in that
 * order, then records the US privacy string for Amazon in ConsentValues.
 */
package app.consent

import ads.session.AdNetwork
import app.consent.ads.AdsConsent
import app.consent.store.ConsentValues
import app.consent.model.ConsentAdsIabDto
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.mopub.mobileads.InMobiRouter
import com.verizon.ads.VASAds
import io.bidmachine.BidMachine

object IabConsentSender : io.reactivex.functions.Consumer<ConsentAdsIabDto> {
  override fun accept(consent: ConsentAdsIabDto) {
    AdsConsent.apply {
      StringBuilder("Sending IAB consent to ")
        .append(AdNetwork.VERIZON).append(": ")
        .append(if (consent.isApplies) "applies" else "not applies").append(' ').append('[')
        .append(consent.consentString).append("], ")
        .append("Personalized = ").append(consent.isAdsAllowed).append(", ")
        .append("us_privacy [").append(consent.usPrivacyString).append(']')
        .toString()

      // Verizon takes a nested map: gdpr.consentMap.iab holds the consent string and
      // ccpa.us_privacy holds the US privacy string.
      VASAds.setPrivacyData(hashMapOf<String, Any>().apply {
        put("gdpr", hashMapOf<String, Any>().apply {
          put("consentMap", hashMapOf<String, String>().apply {
            put("iab", consent.consentString)
          })
        })
        put("ccpa", hashMapOf<String, String>().apply {
          put("us_privacy", consent.usPrivacyString)
        })
        // DoNotCollect is added only when consent applies and ads are not allowed; otherwise the
        // key is absent.
        if (consent.isApplies && !consent.isAdsAllowed) put("collectionMode", "DoNotCollect")
      })
      "Sending IAB consent to ${AdNetwork.INNERACTIVE}: [${consent.consentString}], Personalized = ${consent.isAdsAllowed}, us_privacy [${consent.usPrivacyString}]"
      InneractiveAdManager.setGdprConsent(consent.isAdsAllowed)
      InneractiveAdManager.setGdprConsentString(consent.consentString)
      InneractiveAdManager.setUSPrivacyString(consent.usPrivacyString)

      "Sending IAB consent to ${AdNetwork.BIDMACHINE}: [${consent.consentString}], Personalized = ${consent.isAdsAllowed}, subjectToGDPR = ${consent.isConsentGranted}, usPrivacyString = ${consent.usPrivacyString}"
      // subjectToGDPR comes from isConsentGranted, not isApplies, which is the same flag InMobi
      // receives below.
      BidMachine.setSubjectToGDPR(consent.isConsentGranted)
      BidMachine.setConsentConfig(consent.isAdsAllowed, consent.consentString)
      BidMachine.setUSPrivacyString(consent.usPrivacyString)

      "Sending IAB consent to ${AdNetwork.INMOBI}: [${consent.consentString}], Personalized = ${consent.isAdsAllowed}, subjectToGDPR = ${consent.isConsentGranted}"
      InMobiRouter.updateConsent(consent.isAdsAllowed, consent.isConsentGranted, consent.consentString)

      "Sending us_privacy consent to ${AdNetwork.AMAZON}: [${consent.usPrivacyString}]"
      // Amazon gets no SDK call here; the string is only stored in ConsentValues.values under
      // us_privacy.
      ConsentValues.values.put("us_privacy", consent.usPrivacyString)
    }
  }
}
