/*
 * Describes banner settings: placements, show and pre-cache times, a retry list, and optional
 * twopenny, prebid, mediator and postbid sections. Gson fills each field from its listed JSON key,
 * and a missing key leaves the field null. PreBidConfigDto and PostBidConfigDto implement the
 * shared PreBidConfig and PostBidConfig interfaces, so code can read either section through those
 * interfaces.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class BannerConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("time_show") val defaultTimeShowSeconds: Long? = null,
    @SerializedName("time_show_by_network") val timeShowByNetworkSeconds: Map<String, Long>? = null,
    @SerializedName("precache_time") val preCacheTimeSeconds: Long? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
    @SerializedName("twopenny") val twoPennyConfig: TwoPennyConfigDto? = null,
    @SerializedName("wait_postbid") val shouldWaitPostBid: Int? = null,
    @SerializedName("prebid") val preBidConfig: PreBidConfigDto? = null,
    @SerializedName("mediator") val mediatorConfig: MediatorConfigDto? = null,
    @SerializedName("postbid") val postBidConfig: PostBidConfigDto? = null
) {
    data class TwoPennyConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null,
        @SerializedName("time_show") val timeShowSeconds: Long? = null,
        @SerializedName("precache_time") val preCacheTimeSeconds: Long? = null,
        @SerializedName("switch_barrier") val switchBarrier: Int? = null
    )

    /**
     * Gson fills the overriding properties directly, so reading through PreBidConfig returns
     * exactly the parsed JSON values.
     */
    data class PreBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("min_price") override val defaultMinPrice: Float? = null,
        @SerializedName("min_price_by_network") override val minPriceByNetwork: Map<String, Float>? = null,
        @SerializedName("networks") override val networks: Set<String>? = null
    ) : PreBidConfig

    data class MediatorConfigDto(
        @SerializedName("enabled") val isEnabled: Int? = null
    )

    /**
     * The tmax key maps to the auction timeout, which is named in milliseconds, unlike the seconds
     * used by the banner time fields.
     */
    data class PostBidConfigDto(
        @SerializedName("enabled") override val isEnabled: Int? = null,
        @SerializedName("tmax") override val auctionTimeoutMillis: Long? = null,
        @SerializedName("min_price") override val minPrice: Double? = null,
        @SerializedName("price_floor_step") override val priceFloorStep: Double? = null,
        @SerializedName("networks") override val networks: Set<String>? = null
    ) : PostBidConfig
}
