/*
 * Tracks per-campaign caching failures in persistent storage and turns the stored counts into two
 * decisions: when a failure is reported to analytics, and when a campaign counts as full. Both
 * thresholds start at zero, which disables both checks, until applyConfig sets them.
 */
package app.cache.callback

import e.a.d.model.CampaignInfo
import e.a.d.model.LanviTecConfig
import e.a.d.storage.PromoStorage
import app.lanvitec.tracking.CampaignEventLogger

internal class CampaignCacheController(
    private val settings: PromoStorage,
    private val logger: CampaignEventLogger
) : CacheErrorHandler, CampaignCacheCallback {

    private var errorThreshold = 0

    private var cacheLimit = 0

    override fun handleError(cacheableCampaign: CampaignInfo, error: Throwable) {
        settings.incrementErrorCount(cacheableCampaign.id)

        when {
            // The count is incremented first, so with a threshold of 3 the third failure and every
            // later one are logged; a threshold of 0 never logs.
            errorThreshold == 0 ||
                    settings.getErrorCount(cacheableCampaign.id) < errorThreshold ->
                Unit
            else -> {
                logger.logCacheError(
                    campaign = cacheableCampaign,
                    error = error
                )
            }
        }
    }

    /**
     * Resets the stored failure count of each given campaign, so later checks start again from
     * zero.
     */
    override fun removeCampaigns(campaigns: List<CampaignInfo>) {
        campaigns
            .map { it.id }
            .forEach { id -> settings.resetErrorCount(id) }
    }

    /**
     * A limit of zero never reports full; otherwise, with a limit of 2, a campaign with 2 or more
     * recorded failures is reported full.
     */
    override fun isCacheFull(cacheableCampaign: CampaignInfo) = when (cacheLimit) {
        0 -> false
        else -> settings.getErrorCount(cacheableCampaign.id) >= cacheLimit
    }

    override fun applyConfig(lanviTecConfig: LanviTecConfig) {
        errorThreshold = lanviTecConfig.cacheErrorAnalyticsThreshold
        cacheLimit = lanviTecConfig.cacheErrorSkipThreshold
    }
}
