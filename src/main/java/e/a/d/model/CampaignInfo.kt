package e.a.d.model

/**
 * Cross promo campaign base info
 */
interface CampaignInfo {

    /**
     * Promo campaign name
     */
    val name: String

    /**
     * Promo campaign id
     */
    val id: String

    /**
     * Flag to determine campaign type
     */
    val isRewarded: Boolean

}
