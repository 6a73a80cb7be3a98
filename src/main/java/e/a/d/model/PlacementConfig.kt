/*
 * Holds a placement's enabled flag and campaigns; findCampaign returns the first id match, or
 * null.
 */
package e.a.d.model

import com.lorrafen.lanvitec.model.Campaign

internal data class PlacementConfig(
    val isEnabled: Boolean,
    val campaigns: List<Campaign>
) {
    val hasCampaigns: Boolean = campaigns.isNotEmpty()

    fun findCampaign(campaignId: String) = campaigns.firstOrNull { it.id == campaignId }
}
