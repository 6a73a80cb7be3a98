/*
 * Holds the ad safety settings read from JSON through Gson's SerializedName keys. Each of the
 * three sections is nullable, so a section missing from the JSON stays null. All three sections
 * have the same shape: an Int enabled flag and a set of network names, once for interstitial and
 * once for rewarded ads.
 */
package ads.config

import com.google.gson.annotations.SerializedName

/**
 * Data transfer object for the ad safety configuration.
 */
data class SafetyConfigDto(
    @SerializedName("close_click_ignored")
    val closeClickIgnoredConfigDto: CloseClickIgnoredConfigDto? = null,
    @SerializedName("click_through_ignored")
    val clickThroughIgnoredConfigDto: ClickThroughIgnoredConfigDto? = null,
    @SerializedName("broken_render")
    val telroTecConfigDto: TelroTecConfigDto? = null,
) {
    /**
     * The enabled flags are Ints as they arrive in the JSON, not Booleans, and any key left out
     * stays null.
     */
    data class CloseClickIgnoredConfigDto(
        @SerializedName("inter_enabled")
        val isInterEnabled: Int? = null,
        @SerializedName("inter_networks")
        val interNetworks: Set<String>? = null,
        @SerializedName("rewarded_enabled")
        val isRewardedEnabled: Int? = null,
        @SerializedName("rewarded_networks")
        val rewardedNetworks: Set<String>? = null,
    )

    data class ClickThroughIgnoredConfigDto(
        @SerializedName("inter_enabled")
        val isInterEnabled: Int? = null,
        @SerializedName("inter_networks")
        val interNetworks: Set<String>? = null,
        @SerializedName("rewarded_enabled")
        val isRewardedEnabled: Int? = null,
        @SerializedName("rewarded_networks")
        val rewardedNetworks: Set<String>? = null,
    )

    /**
     * Filled from the parent's broken_render key and has the same four fields as the other two
     * sections.
     */
    data class TelroTecConfigDto(
        @SerializedName("inter_enabled")
        val isInterEnabled: Int? = null,
        @SerializedName("inter_networks")
        val interNetworks: Set<String>? = null,
        @SerializedName("rewarded_enabled")
        val isRewardedEnabled: Int? = null,
        @SerializedName("rewarded_networks")
        val rewardedNetworks: Set<String>? = null,
    )
}
