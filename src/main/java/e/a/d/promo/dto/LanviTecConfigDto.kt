package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves absent keys null, so it has to be checked before it
 * is mapped to LanviTecConfig.
 */
internal data class LanviTecConfigDto(
        @SerializedName("main")
    var mainConfig: PlacementConfigDto? = null,
        @SerializedName("rewarded")
    var rewardedConfig: PlacementConfigDto? = null,
        @SerializedName("cache_error_analytics_threshold")
    var cacheErrorAnalyticsThreshold: Int? = null,
        @SerializedName("cache_error_skip_threshold")
    var cacheErrorSkipThreshold: Int? = null
)
