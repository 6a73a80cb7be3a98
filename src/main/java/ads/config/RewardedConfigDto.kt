/*
 * Holds the rewarded section of a JSON ad config as Gson reads it. It has the interstitial layout
 * without inter_delay and rewarded_delay. All fields default to null when their key is missing.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class RewardedConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid") val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid") val postBidConfig: PostBidConfigDto? = null,
) {
    /**
     * This is a separate class from the interstitial PreBidConfigDto even though its shape is the
     * same. Data-class equals checks the class, so instances of the two never compare equal, even
     * with identical values.
     */
    data class PreBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("min_price") override val defaultMinPrice: Float? = null,
        @SerializedName("min_price_by_network") override val minPriceByNetwork: Map<String, Float>? = null,
        @SerializedName("networks") override val networks: Set<String>? = null,
    ) : PreBidConfig

    data class MediatorConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null
    )

    /**
     * Implements PostBidConfig like its interstitial twin, so shared post-bid code can take either
     * one. The networks array becomes a Set, so duplicate names collapse to one entry.
     */
    data class PostBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price") override val minPrice: Double? = null,
        @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
        @SerializedName("networks") override val networks: Set<String>? = null,
    ) : PostBidConfig
}
