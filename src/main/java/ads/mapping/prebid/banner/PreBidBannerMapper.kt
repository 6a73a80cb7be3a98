package ads.mapping.prebid.banner

import ads.config.AdsConfigDto
import ads.session.AdFormat
import ads.session.AdNetwork
import ads.session.BidType

class PreBidBannerMapper {

    val adType = AdFormat.BANNER

    /**
     * An empty placement id is never eligible, whatever the config says.
     */
    fun isEligible(input: AdsConfigDto?, placementId: String): Boolean {
        return placementId.isNotEmpty() && input.isEnabledFor(adType, BidType.PREBID, AdNetwork.PUBNATIVE)
    }
}
