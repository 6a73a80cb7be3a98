/*
 * Accepts a banner placement id only when it is non-empty and Smaato prebid is enabled for
 * banners.
 */
package ads.mapping.smaato

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType

class PreBidSmaatoMapper {

    val adType = AdFormat.BANNER

    fun isEligible(input: AdsConfigDto?, placementId: String): Boolean {
        return placementId.isNotEmpty() && input.isEnabled(adType, BidType.PREBID, AdNetwork.SMAATO)
    }
}
