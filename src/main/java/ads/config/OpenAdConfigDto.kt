/*
 * Gson-read open-ad config with an enabled flag, ad unit id and retry steps.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class OpenAdConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("adunit") val adUnitId: String? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
)
