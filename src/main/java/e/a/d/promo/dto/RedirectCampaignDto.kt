/*
 * Gson-mapped campaign record adding a campaign_url field; unlike LinkCampaignDto it cannot be
 * subclassed.
 */
package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

internal class RedirectCampaignDto : CampaignDto() {

    /**
     * Campaign url
     */
    @SerializedName("campaign_url")
    var campaignUrl: String? = null
        private set

}
