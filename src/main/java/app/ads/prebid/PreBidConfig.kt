/*
 * Builds the pre-bid config for one ad type from the optional AdsConfigDto section its subclass
 * picks in getNetworkConfig. The enabled flag is combined with a check of the networks list for
 * this ad type as PREBID against adNetworkConfigsMap, as in the post-bid builder. defaultMinPrice
 * is bounded, and per-network prices keep only valid values under known network keys.
 */
package app.ads.prebid

import ads.config.AdsConfigDto
import ads.config.PreBidConfig as PreBidConfig2
import ads.session.AdType as AdFormat2
import ads.session.AdNetwork
import ads.session.BidType
import e.a.a.config.AdsController
import common.ext.isListAndDtoNotBlank
import common.ext.isValidValue
import common.ext.notNegativeOrDefaultIfDtoNotBlank
import common.ext.orFalse
import common.ext.then
import prebid.config.PreBidConfigImpl

abstract class PreBidConfig constructor(
    val adType: AdFormat2,
    val defaultWeight: Float,
) {

    internal fun buildResult(
        adsConfig: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdsController>
    ): PreBidConfigImpl {
        val networkEnabled = getNetworkConfig(adsConfig)?.isEnabled.orFalse(true)
            .then {
                getNetworkConfig(adsConfig)?.networks.isListAndDtoNotBlank(
                    adType = adType,
                    bidType = BidType.PREBID,
                    adNetworkConfigsMap = adNetworkConfigsMap
                )
            }
        // defaultWeight serves here as the cap, not the default, which is 0.0F.
        val weight = getNetworkConfig(adsConfig)?.defaultMinPrice
            .notNegativeOrDefaultIfDtoNotBlank(
                0.0F,
                false,
                max = defaultWeight,
            )
        // Entries whose key matches no known network are dropped
        val weightByNetwork = getNetworkConfig(adsConfig)?.minPriceByNetwork
            ?.filterValues { it.isValidValue(0.0F, false, null, true) }
            ?.mapKeys { (adName, _) ->
                AdNetwork.values().find { adNetwork ->
                    adNetwork.key == adName
                } ?: AdNetwork.UNKNOWN
            }
            ?.filterKeys { it != AdNetwork.UNKNOWN }
            .orEmpty()
        // A null section or a null map gives an empty minPriceByNetwork, because orEmpty covers
        // the whole chain.
        return PreBidConfigImpl(
            isEnabled = networkEnabled,
            defaultMinPrice = weight,
            minPriceByNetwork = weightByNetwork,
        )
    }

    abstract fun getNetworkConfig(adsConfig: AdsConfigDto?): PreBidConfig2?

}
