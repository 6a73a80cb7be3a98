/*
 * Common contract for campaign caches: orientation refresh, campaign preparation and release of
 * resources.
 */
package app.cache.impl

import e.a.d.model.CampaignInfo
import io.reactivex.Completable

internal interface CampaignCache {

    fun refreshOrientation()

    fun prepareCampaigns(campaigns: List<CampaignInfo>): Completable

    fun dispose()
}
