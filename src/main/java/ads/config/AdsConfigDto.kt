/*
 * Holds the top-level ads configuration that Gson maps from the JSON keys in each SerializedName,
 * with one nested section per ad format plus networks, safety and analytics. Every field defaults
 * to null, so absent keys stay null.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class AdsConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("banner") val bannerConfig: BannerConfigDto? = null,
    @SerializedName("interstitial") val interstitialConfig: InterstitialConfigDto? = null,
    @SerializedName("rewarded") val rewardedConfig: RewardedConfigDto? = null,
    @SerializedName("native") val nativeConfig: NativeConfigDto? = null,
    @SerializedName("open_ads") val openAdConfig: OpenAdConfigDto? = null,
    @SerializedName("networks") val networksConfig: NetworksConfigDto? = null,
    @SerializedName("safety") val safetyConfig: SafetyConfigDto? = null,
    @SerializedName("analytics_events") val analyticsConfig: AnalyticsConfigDto? = null
)
