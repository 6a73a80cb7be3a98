package ads.config

import com.google.gson.annotations.SerializedName
import java.util.NavigableMap
import java.util.SortedMap

/**
 * [Configs] for the Networks.
 *
 * @property moPubConfig The [MoPubConfigDto].
 * @property amazonConfig The [AmazonConfigDto].
 * @property adMobConfig The [AdMobConfigDto].
 * @property bidMachineConfig The [BidMachineConfigDto].
 * @property facebookConfig The [FacebookConfigDto].
 * @property pubNativeConfig The [PubNativeConfigDto].
 * @property smaatoConfig The [SmaatoConfigDto].
 * @property inneractiveConfig The [InneractiveConfigDto].
 */
data class NetworksConfigDto(
    @SerializedName("mopub") val moPubConfig: MoPubConfigDto?,
    @SerializedName("amazon") val amazonConfig: AmazonConfigDto?,
    @SerializedName("admob") val adMobConfig: AdMobConfigDto?,
    @SerializedName("bidmachine") val bidMachineConfig: BidMachineConfigDto?,
    @SerializedName("facebook") val facebookConfig: FacebookConfigDto?,
    @SerializedName("pubnative") val pubNativeConfig: PubNativeConfigDto?,
    @SerializedName("smaato") val smaatoConfig: SmaatoConfigDto?,
    @SerializedName("inneractive") val inneractiveConfig: InneractiveConfigDto?,
) {

    /**
     * Gson calls this no-arg constructor when the JSON lacks a field or the whole object. Every
     * network config is then null rather than left unset by an allocation that skips Kotlin's
     * constructor. Each nested DTO declares the same kind of constructor for the same reason. A
     * missing network section always reads as null and never as a default instance.
     */
    constructor() : this(
        moPubConfig = null,
        amazonConfig = null,
        adMobConfig = null,
        bidMachineConfig = null,
        facebookConfig = null,
        pubNativeConfig = null,
        smaatoConfig = null,
        inneractiveConfig = null,
    )

    /**
     * [Config] for the MoPub network.
     *
     * @property bannerAttemptTimeoutSeconds The [Long] timeout for the banner ad network request in seconds.
     * @property interAttemptTimeoutSeconds The [Long] timeout for the interstitial ad network request in seconds.
     * @property rewardedAttemptTimeoutSeconds The [Long] timeout for the rewarded ad network request in seconds.
     * @property nativeAttemptTimeoutSeconds The [Long] timeout for the native ad network request in seconds.
     * @property partnersEnabled The [Map] with the [Int] flags for enabling or disabling partners with [String] key.
     * @property mediatorConfig The [MediatorConfigDto].
     */
    data class MoPubConfigDto(
        @SerializedName("banner_attempt_timeout") val bannerAttemptTimeoutSeconds: Long?,
        @SerializedName("inter_attempt_timeout") val interAttemptTimeoutSeconds: Long?,
        @SerializedName("rewarded_attempt_timeout") val rewardedAttemptTimeoutSeconds: Long?,
        @SerializedName("native_attempt_timeout") val nativeAttemptTimeoutSeconds: Long?,
        @SerializedName("partners_enabled") val partnersEnabled: Map<String, Int>?,
        @SerializedName("mediator") val mediatorConfig: MediatorConfigDto?,
    ) {

        // All timeouts stay null when absent, so callers must supply their own fallback. Zero or
        // negative values are passed through unchanged. In partnersEnabled the Int values are
        // flags rather than booleans, and any number the server sends is accepted.
        constructor() : this(
            bannerAttemptTimeoutSeconds = null,
            interAttemptTimeoutSeconds = null,
            rewardedAttemptTimeoutSeconds = null,
            nativeAttemptTimeoutSeconds = null,
            partnersEnabled = null,
            mediatorConfig = null,
        )

        /**
         * [Config] for the MoPub mediator.
         *
         * @property bannerAdUnitId The [String] ad unit id for the banner ad network.
         * @property interAdUnitId The [String] ad unit id for the interstitial ad network.
         * @property rewardedAdUnitId The [String] ad unit id for the rewarded ad network.
         * @property nativeAdUnitId The [String] ad unit id for the native ad network.
         */
        data class MediatorConfigDto(
            @SerializedName("banner_adunit") val bannerAdUnitId: String?,
            @SerializedName("inter_adunit") val interAdUnitId: String?,
            @SerializedName("rewarded_adunit") val rewardedAdUnitId: String?,
            @SerializedName("native_adunit") val nativeAdUnitId: String?,
        ) {

            // An ad unit id that is missing or given as JSON null stays null. An empty string is
            // kept as an empty string, so callers cannot tell it apart from a real id by a null
            // check alone.
            constructor() : this(
                bannerAdUnitId = null,
                interAdUnitId = null,
                rewardedAdUnitId = null,
                nativeAdUnitId = null,
            )
        }
    }

    /**
     * [Config] for the Amazon network.
     *
     * @property appKey The [String] app key.
     * @property priceSlots The [Map] with [String] slot keys and [Float] price values.
     * @property preBidConfig The [AmazonPreBidConfigDto].
     */
    data class AmazonConfigDto(
        @SerializedName("appkey") val appKey: String?,
        @SerializedName("slots") val priceSlots: Map<String, Float>?,
        @SerializedName("prebid") val preBidConfig: AmazonPreBidConfigDto?,
    ) {

        /**
         * In priceSlots each slot key maps to a Float price. A duplicate slot key makes Gson fail
         * the whole parse. An empty object gives an empty map, not null.
         */
        constructor() : this(
            appKey = null,
            priceSlots = null,
            preBidConfig = null,
        )

        /**
         * [Config] for the Amazon network prebid.
         *
         * @property bannerSlotUuid The [String] slot UUID of the banner ad.
         * @property interstitialSlotUuid The [String] slot UUID of the interstitial ad.
         * @property rewardedSlotUuid The [String] slot UUID of the rewarded ad.
         */
        data class AmazonPreBidConfigDto(
            @SerializedName("banner_slot_uuid") val bannerSlotUuid: String?,
            @SerializedName("inter_slot_uuid") val interstitialSlotUuid: String?,
            @SerializedName("rewarded_slot_uuid") val rewardedSlotUuid: String?,
        ) {

            // Any slot UUID may be null on its own, so one ad format can be configured without the
            // others.
            constructor() : this(
                bannerSlotUuid = null,
                interstitialSlotUuid = null,
                rewardedSlotUuid = null,
            )
        }
    }

    /**
     * [Config] for the BidMachine network.
     *
     * @property criteoConfig The [CriteoConfigDto].
     */
    data class BidMachineConfigDto(
        @SerializedName("criteo") val criteoConfig: CriteoConfigDto?,
    ) {

        /**
         * The Criteo section is nested under BidMachine, so it is null whenever the BidMachine
         * section is absent.
         */
        constructor() : this(
            criteoConfig = null,
        )

        /**
         * [Config] for the Criteo network.
         *
         * @property isEnabled The [Int] flag for enabling or disabling the network.
         * @property publisherId The [String] publisher identifier.
         * @property bannerAdUnitId The [String] ad unit id for the banner ad network.
         * @property interStaticPortAdUnitId THe [String] ad unit id for the interstitial ad network in portrait.
         * @property interStaticLandAdUnitId THe [String] ad unit id for the interstitial ad network in landscape.
         */
        data class CriteoConfigDto(
            @SerializedName("enabled") val isEnabled: Int?,
            @SerializedName("publisher_id") val publisherId: String?,
            @SerializedName("banner_adunit") val bannerAdUnitId: String?,
            @SerializedName("inter_static_port_adunit") val interStaticPortAdUnitId: String?,
            @SerializedName("inter_static_land_adunit") val interStaticLandAdUnitId: String?,
        ) {

            // In isEnabled the enabled flag is an Int and not a Boolean, and it stays null when
            // the key is missing. Only the caller decides which values mean enabled.
            constructor() : this(
                isEnabled = null,
                publisherId = null,
                bannerAdUnitId = null,
                interStaticPortAdUnitId = null,
                interStaticLandAdUnitId = null,
            )
        }
    }

    /**
     * [Config] for the AdMob network.
     *
     * @property postBidConfig The [PostBidConfigDto].
     */
    data class AdMobConfigDto(
        @SerializedName("postbid") val postBidConfig: PostBidConfigDto?,
    ) {

        /**
         * The postbid block is optional. A missing "postbid" key leaves it null, and it does not
         * become an empty config.
         */
        constructor() : this(
            postBidConfig = null,
        )

        /**
         * [Config] for the AdMob network postbid.
         *
         * @property bannerAdUnitIds The [SortedMap] map with the Double key as a bid and the String value as a banner ad unit id.
         * @property interstitialAdUnitIds The [SortedMap] map with the Double key as a bid and the String value as a interstitial ad unit id.
         * @property rewardedAdUnitIds The [SortedMap] map with the Double key as a bid and the String value as a rewarded ad unit id.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_adunits") val bannerAdUnitIds: SortedMap<Double, String>?,
            @SerializedName("inter_adunits") val interstitialAdUnitIds: SortedMap<Double, String>?,
            @SerializedName("rewarded_adunits") val rewardedAdUnitIds: SortedMap<Double, String>?,
        ) {

            // Gson fills the SortedMap fields with a TreeMap, so bids are ordered by their numeric
            // value. "10.0" therefore comes after "2.0", which would not happen with string
            // ordering. The JSON object keys are parsed as Double. Gson rejects a map with a
            // duplicate key with a JsonSyntaxException, and keys such as "1" and "1.0" count as
            // duplicates once they are parsed.
            constructor() : this(
                bannerAdUnitIds = null,
                interstitialAdUnitIds = null,
                rewardedAdUnitIds = null,
            )
        }
    }

    /**
     * [Config] for the Facebook network.
     *
     * @property appId The [String] app id.
     * @property preBidConfig The [PreBidConfigDto].
     */
    data class FacebookConfigDto(
        @SerializedName("app_id") val appId: String?,
        @SerializedName("prebid") val preBidConfig: PreBidConfigDto?,
    ) {

        /**
         * The app id and the prebid placements are independent. Either one can be present without
         * the other.
         */
        constructor() : this(
            appId = null,
            preBidConfig = null,
        )

        /**
         * [Config] for the Facebook network prebid.
         *
         * @property interPlacement The [String] placement for the interstitial ad.
         * @property rewardedPlacement The [String] placement for the rewarded ad.
         */
        data class PreBidConfigDto(
            @SerializedName("inter_placement") val interPlacement: String?,
            @SerializedName("rewarded_placement") val rewardedPlacement: String?,
        ) {

            // A missing placement leaves only that ad format unset.
            constructor() : this(
                interPlacement = null,
                rewardedPlacement = null,
            )
        }
    }

    /**
     * [Config] for the PubNative network.
     *
     * @property preBidConfig The [PreBidConfigDto].
     */
    data class PubNativeConfigDto(
        @SerializedName("prebid") val preBidConfig: PreBidConfigDto?,
    ) {

        /**
         * A missing "prebid" key leaves preBidConfig null.
         */
        constructor() : this(
            preBidConfig = null,
        )

        /**
         * [Config] for the PubNative network prebid.
         *
         * @property bannerZoneId The [String] zone id for the banner ad.
         */
        data class PreBidConfigDto(
            @SerializedName("banner_zone_id") val bannerZoneId: String?,
        ) {

            // bannerZoneId stays null when the key is missing.
            constructor() : this(
                bannerZoneId = null,
            )
        }
    }

    /**
     * [Config] for the Smaato network.
     *
     * @property preBidConfig The [PreBidConfigDto].
     * @property postBidConfig The [PostBidConfigDto].
     */
    data class SmaatoConfigDto(
        @SerializedName("prebid") val preBidConfig: PreBidConfigDto?,
        @SerializedName("postbid") val postBidConfig: PostBidConfigDto?,
    ) {

        /**
         * Prebid and postbid are parsed separately, so either one may be null while the other is
         * set.
         */
        constructor() : this(
            preBidConfig = null,
            postBidConfig = null,
        )

        /**
         * [Config] for the Smaato network prebid.
         *
         * @property bannerAdSpaceId The [String] ad space id for the banner ad.
         */
        data class PreBidConfigDto(
            @SerializedName("banner_adspace_id") val bannerAdSpaceId: String?,
        ) {

            // bannerAdSpaceId stays null when the key is missing.
            constructor() : this(
                bannerAdSpaceId = null,
            )
        }

        /**
         * [Config] for the Smaato network postbid.
         *
         * @property bannerAdSpaceIds The [NavigableMap] map with the Double key as a bid and the String value as a banner ad space id.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_adspace_ids") val bannerAdSpaceIds: NavigableMap<Double, String>?,
        ) {

            /**
             * The NavigableMap keeps the ad space ids ordered by numeric bid. The floor, ceiling
             * and descending views pick the id for a given price, for example floorEntry(1.7) over
             * keys 1.0 and 2.0 returns the 1.0 entry. A duplicate bid key fails the parse rather
             * than overwriting.
             */
            constructor() : this(
                bannerAdSpaceIds = null,
            )
        }
    }

    /**
     * [Config] for the Inneractive network.
     *
     * @property postBidConfig The [PostBidConfigDto].
     */
    data class InneractiveConfigDto(
        @SerializedName("postbid") val postBidConfig: PostBidConfigDto?,
    ) {

        /**
         * A missing "postbid" key leaves postBidConfig null.
         */
        constructor() : this(
            postBidConfig = null,
        )

        /**
         * [Config] for the Inneractive network postbid.
         *
         * @property bannerSpots The [NavigableMap] map with the Double key as a bid and the String value as a banner spot id.
         */
        data class PostBidConfigDto(
            @SerializedName("banner_spots") val bannerSpots: NavigableMap<Double, String>?,
        ) {

            // Spots are ordered by numeric bid in the same way as the Smaato postbid ids. A bid
            // below the lowest key has no floor entry, so a lookup by floorEntry returns null.
            constructor() : this(
                bannerSpots = null,
            )
        }
    }
}
