/*
 * Contract for reporting a failed caching attempt for one campaign.
 */
package app.cache.callback

import e.a.d.model.CampaignInfo

internal interface CacheErrorHandler {

    fun handleError(cacheableCampaign: CampaignInfo, error: Throwable)
}
