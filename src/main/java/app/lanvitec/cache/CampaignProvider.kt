/*
 * Each placement has one provider: setConfig supplies its campaigns, getCampaign offers one, and
 * findBestCampaign chooses what to cache.
 */
package app.lanvitec.cache

import e.a.d.model.CampaignInfo
import e.a.d.model.PlacementConfig
import com.lorrafen.lanvitec.model.Campaign

internal interface CampaignProvider {

    fun setConfig(campaignConfig: PlacementConfig)

    fun getCampaign(sessionNumber: Int): Campaign?

    fun recordShown(campaign: Campaign, sessionNumber: Int)

    fun recordClosed(campaign: Campaign, sessionNumber: Int)

    fun findBestCampaign(sessionNumber: Int): CampaignInfo?
}
