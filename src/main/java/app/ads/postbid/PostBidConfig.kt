/*
 * Builds the post-bid auction config for one ad type from the optional remote AdsConfigDto. Each
 * subclass fixes the ad type and numeric bounds and picks its DTO section in getNetworkConfig.
 * buildResult reads that section again for each field, runs each value through shared validators
 * with the subclass defaults and caps, and packs the results into a PostBidConfigImpl.
 */
package app.ads.postbid

import ads.config.AdsConfigDto
import ads.config.PostBidConfig as PostBidConfig2
import ads.session.AdType
import ads.session.BidType
import e.a.a.config.AdsController
import app.foreground.MoneyConverter
import e.a.a.postbid.config.PostBidConfig as PostBidAuctionConfig
import e.a.a.postbid.config.PostBidConfigImpl
import common.ext.isListAndDtoNotBlank
import common.ext.notNegativeOrDefaultIfDtoNotBlank
import common.ext.orFalse
import common.ext.then

abstract class PostBidConfig constructor(
    val adType: AdType,
    val defaultTimeout: Long,
    val maxTimeout: Long,
    val defaultMinBid: Double,
    val defaultMaxBid: Double,
    val defaultMinRate: Double,
    val defaultMaxRate: Double,
) {

    fun buildResult(
        adsConfig: AdsConfigDto?,
        adNetworkConfigsMap: Map<String, AdsController>
    ): PostBidAuctionConfig {
        // The section's flag, read via orFalse(true), is chained through then to
        // isListAndDtoNotBlank on the networks list, checked for this ad type as POSTBID against
        // adNetworkConfigsMap.
        val networkEnabled = getNetworkConfig(adsConfig)?.isEnabled.orFalse(true)
            .then {
                getNetworkConfig(adsConfig)?.networks.isListAndDtoNotBlank(
                    adType = adType,
                    bidType = BidType.POSTBID,
                    adNetworkConfigsMap = adNetworkConfigsMap
                )
            }
        val timeout = getNetworkConfig(adsConfig)?.auctionTimeoutMillis
            .notNegativeOrDefaultIfDtoNotBlank(
                default = defaultTimeout,
                max = maxTimeout
            ).toLong()
        // Minimum price uses defaultMinBid as default and defaultMaxBid as cap, then goes through
        // MoneyConverter.scaleDown. Floor step below uses the Rate pair the same way.
        val minBid = MoneyConverter.scaleDown(getNetworkConfig(adsConfig)?.minPrice
            .notNegativeOrDefaultIfDtoNotBlank(
                defaultMinBid,
                false,
                max = defaultMaxBid
            ))
        val priceStep = MoneyConverter.scaleDown(getNetworkConfig(adsConfig)?.priceFloorStep
            .notNegativeOrDefaultIfDtoNotBlank(
                defaultMinRate,
                false,
                max = defaultMaxRate
            ))
        return PostBidConfigImpl(
            isEnabled = networkEnabled,
            auctionTimeoutMillis = timeout,
            minPrice = minBid,
            priceFloorStep = priceStep,
        )
    }

    abstract fun getNetworkConfig(adsConfig: AdsConfigDto?): PostBidConfig2?

}
