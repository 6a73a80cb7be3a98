/*
 * Gson-mapped campaign record that adds a campaign_url field to the base campaign fields.
 */
package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

internal open class LinkCampaignDto : CampaignDto() {

    /**
     * Campaign url
     */
    @SerializedName("campaign_url")
    var campaignUrl: String? = null
        private set

}
