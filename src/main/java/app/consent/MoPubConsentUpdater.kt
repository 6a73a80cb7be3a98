/*
 * Applies each combined consent emission to MoPub's PersonalInfoManager.
 */
package app.consent

import app.consent.ads.AdsConsent
import app.consent.model.ConsentAdsDto
import com.mopub.common.privacy.ConsentStatus
import com.mopub.common.privacy.MoPubConsentRouter
import com.mopub.common.privacy.PersonalInfoManager

class MoPubConsentUpdater(private val personalInfoManager: PersonalInfoManager) : io.reactivex.functions.Consumer<ConsentAdsDto> {

  override fun accept(consent: ConsentAdsDto) {
    AdsConsent.apply {
      // gdpr applies is set first, before MoPub's current status is read and acted on.
      MoPubConsentRouter.setGdprApplies(personalInfoManager, consent.isApplies)
      val mopubStatus = personalInfoManager.personalInfoConsentStatus
      if (consent.isApplies) {
        when {
          // Grants or revokes only when MoPub's status differs from the target, so re-emissions
          // caused by MoPub's own status changes do not repeat the call. For example, allowed with
          // EXPLICIT_YES does nothing.
          consent.isAdsAllowed && mopubStatus != ConsentStatus.EXPLICIT_YES -> personalInfoManager.grantConsent()
          !consent.isAdsAllowed && mopubStatus != ConsentStatus.EXPLICIT_NO -> personalInfoManager.revokeConsent()
        }
      } else {
        // When consent does not apply, MoPub is asked to force a sync instead of granting or
        // revoking.
        personalInfoManager.requestSyncOverForce()
      }
    }
  }
}
