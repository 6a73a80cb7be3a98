/*
 * Carries seven-day average ad metrics from the analytics_events section; any value whose JSON key
 * is absent stays null.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class AnalyticsConfigDto(
    @SerializedName("ad_fire_avg_time_7d") val averageTime7d: Long? = null,
    @SerializedName("ad_fire_avg_click_7d") val averageClick7d: Int? = null,
    @SerializedName("ad_fire_avg_impression_7d") val averageInterImpression7d: Int? = null,
    @SerializedName("ad_fire_avg_banner_impression_7d") val averageBannerImpression7d: Int? = null
)
