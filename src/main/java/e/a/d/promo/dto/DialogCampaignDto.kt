package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

/**
 * Adds the dialog texts to the base campaign fields; like the base fields, each one stays null
 * when its key is missing.
 */
internal class DialogCampaignDto : CampaignDto() {

    /**
     * Title for dialog campaign
     */
    @SerializedName("title")
    var title: String? = null
        private set

    /**
     * Message for dialog campaign
     */
    @SerializedName("message")
    var message: String? = null
        private set

    /**
     * "Close" button title
     */
    @SerializedName("close_btn")
    var closeButton: String? = null
        private set

    /**
     * "Action" button title
     */
    @SerializedName("action_btn")
    var actionButton: String? = null
        private set

}
