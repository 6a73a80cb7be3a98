package e.a.d.promo.dto

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection from the JSON keys; the private setters keep other code
 * from changing them after parsing, and any field absent from the JSON stays null.
 */
internal open class CampaignDto {

    /**
     * Campaign session start
     */
    @SerializedName("s_start")
    var startSession: Int? = null
        private set

    /**
     * Promo type
     */
    @SerializedName("promo_type")
    var promoType: String? = null
        private set

    /**
     * Promo id
     */
    @SerializedName("promo_id")
    var promoId: String? = null
        private set

    /**
     * Session interval for campaign
     */
    @SerializedName("s_interval")
    var interval: Int? = null
        private set

    /**
     * Session count
     */
    @SerializedName("s_count")
    var count: Int? = null
        private set

    /**
     * App package name (Android)
     */
    @SerializedName("app_package_name")
    var appPackageName: String? = null
        private set

    /**
     * Click url
     */
    @SerializedName("click_url")
    var clickUrl: String? = null
        private set

    /**
     * Impression url
     */
    @SerializedName("impression_url")
    var impressionUrl: String? = null
        private set

    /**
     * Close timer
     */
    @SerializedName("close_timer")
    var closeTimer: Long? = null
        private set

}
