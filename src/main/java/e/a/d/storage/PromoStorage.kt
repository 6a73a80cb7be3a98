package e.a.d.storage

/**
 * Campaign counters are stored per campaign id, so two campaigns that share an id also share their
 * counts.
 */
internal interface PromoStorage {

    /**
     * Increment campaign impressions count
     * @param campaignId - campaign id
     */
    fun incrementImpressions(campaignId: String)

    /**
     * Impressions count
     * @param campaignId - campaign id
     */
    fun getImpressions(campaignId: String): Int

    /**
     * Map of rewarded campaign impressions (CampaignId / Impressions count)
     */
    var rewardedImpressions: MutableMap<String, Int>

    /**
     * User's session number when we showed last promo campaign
     */
    var lastPromoSessionNumber: Int

    /**
     * User's session number when we requested last promo campaign
     */
    var lastPromoRequestSessionNumber: Int

    /**
     * Reset error request count.
     */
    fun resetErrorCount(campaignId: String)

    /**
     * Increment error request count.
     */
    fun incrementErrorCount(campaignId: String)

    /**
     * Get error request count.
     */
    fun getErrorCount(campaignId: String): Int
}
