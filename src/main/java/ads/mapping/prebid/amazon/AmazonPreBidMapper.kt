/*
 * Builds an Amazon pre-bid config from the slot string that a subclass reads for its ad format.
 * The string is passed through unchanged, and the config is enabled only when isEnabled also
 * allows PREBID for AMAZON; an empty string short-circuits that check.
 */
package ads.mapping.prebid.amazon

import ads.config.AdsConfigDto
import ads.config.isEnabled
import ads.session.AdType as AdFormat
import ads.session.AdNetwork
import ads.session.BidType
import amazon.config.AmazonPreBidConfig
import amazon.config.AmazonPreBidConfigImpl

abstract class AmazonPreBidMapper(
    private val adType: AdFormat,
) {

    fun mapToResult(adsConfig: AdsConfigDto?): AmazonPreBidConfig {
        val priceString = getPriceString(adsConfig)
        // Disabled without a configured slot
        return AmazonPreBidConfigImpl(
            priceString.isNotEmpty() && adsConfig.isEnabled(adType, BidType.PREBID, AdNetwork.AMAZON),
            priceString
        )
    }

    protected abstract fun getPriceString(adsConfig: AdsConfigDto?): String
}
