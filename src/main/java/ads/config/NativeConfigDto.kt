/*
 * Holds the native ad section of a JSON config as read by Gson; absent keys stay null.
 */
package ads.config

import com.google.gson.annotations.SerializedName

data class NativeConfigDto(
    @SerializedName("enabled") val isEnabled: Int? = null,
    @SerializedName("placements") val placements: Set<String>? = null,
    @SerializedName("retry_strategy") val retryStrategy: List<Long>? = null,
)
