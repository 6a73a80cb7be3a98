/*
 * Holds the interstitial section of a JSON ad config as Gson reads it. The @SerializedName keys
 * bind JSON names to properties, and the prebid, mediator and postbid objects map to the three
 * inner classes. Every field is nullable with a null default, so a missing key stays null and
 * callers must choose their own fallback.
 */
package ads.config

import com.google.gson.annotations.SerializedName

/**
 * The enabled, show_without_connection and wait_postbid flags are typed Int, not Boolean, so they
 * are read as JSON numbers.
 */
data class InterstitialConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("inter_delay") val interDelaySeconds: Long? = null,
    @SerializedName("rewarded_delay") val rewardedDelaySeconds: Long? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("show_without_connection") val shouldShowWithoutConnection: Int? = null,
    @SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid") val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid") val postBidConfig: PostBidConfigDto? = null,
) {
    /**
     * Implements PreBidConfig, so it can be passed to code typed by that interface. The networks
     * array becomes a Set, so repeated names count once.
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
     * Implements PostBidConfig, so it can be passed to code typed by that interface.
     */
    data class PostBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price") override val minPrice: Double? = null,
        @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
        @SerializedName("networks") override val networks: Set<String>? = null,
    ) : PostBidConfig
}
