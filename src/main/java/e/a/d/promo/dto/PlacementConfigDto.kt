/*
 * Gson-mapped placement entry; enabled arrives as an Int, and either field stays null when absent.
 */
package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

internal data class PlacementConfigDto(
        @SerializedName("enabled")
    val enabled: Int? = null,
        @SerializedName("campaigns")
    var campaigns: List<CampaignDto>? = null
)
