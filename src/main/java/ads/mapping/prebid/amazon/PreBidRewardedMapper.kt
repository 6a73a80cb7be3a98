/*
 * Reads the Amazon rewarded slot id, turning any null along the chain into an empty string.
 */
package ads.mapping.prebid.amazon

import ads.config.AdsConfigDto
import ads.session.AdType as AdFormat

class PreBidRewardedMapper : AmazonPreBidMapper(AdFormat.REWARDED) {

    override fun getPriceString(adsConfig: AdsConfigDto?): String {
        return adsConfig?.networksConfig?.amazonConfig?.preBidConfig?.rewardedSlotUuid.orEmpty()
    }
}
