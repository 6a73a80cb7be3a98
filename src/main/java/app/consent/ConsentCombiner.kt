/*
 * Passes the consent through unchanged and ignores the MoPub status, so a MoPub status change
 * simply re-emits the latest consent.
 */
package app.consent

import app.consent.model.ConsentAdsDto
import com.mopub.common.privacy.ConsentStatus

object ConsentCombiner : io.reactivex.functions.BiFunction<ConsentAdsDto, ConsentStatus, ConsentAdsDto> {
  override fun apply(consent: ConsentAdsDto, status: ConsentStatus) = consent
}
