/*
 * Chooses which cross-promo campaign to serve from a placement config and a stored id-to-priority
 * map. computeCampaignPriorities merges the stored map with the config, marking a campaign 1 when
 * its app is installed or its cache errors hit the limit. pickBestCampaign returns the first
 * config campaign whose priority is at or below the lowest level still present. recordClosed
 * writes the merged map back with the closed campaign set to 1, so later picks skip it.
 */
package app.lanvitec.cache

import android.content.Context
import app.cache.callback.CampaignCacheCallback
import app.util.isApplicationInstalled
import e.a.d.model.CampaignInfo
import e.a.d.model.PlacementConfig
import e.a.d.storage.PromoStorage
import com.lorrafen.lanvitec.model.Campaign
import java.util.TreeMap

/**
 * Picks cross-promo campaigns using the stored impression priorities.
 */
internal class CampaignCache(
    context: Context,
    settings: PromoStorage,
    private val cacheErrorCountSkipManager: CampaignCacheCallback
) : BaseCampaignProvider(context, settings) {

    /**
     * The index plays no part in the choice; both lookups delegate to pickBestCampaign, and
     * findBestCampaign yields null when the pick is not a CampaignInfo.
     */
    override fun getCampaign(index: Int): Campaign? {
        return pickBestCampaign()
    }

    override fun findBestCampaign(index: Int): CampaignInfo? {
        return pickBestCampaign() as? CampaignInfo
    }

    override fun recordShown(campaign: Campaign, index: Int) {
        // Increments the per-campaign impression count in storage, the value AdEventLogger reports
        // as its count parameter.
        settings.incrementImpressions(campaign.id)
        settings.getImpressions(campaign.id)
    }

    override fun recordClosed(campaign: Campaign, index: Int) {
        val priorities = computeCampaignPriorities(campaignConfig).apply {
            this[campaign.id] = 1
        }
        settings.rewardedImpressions = priorities
    }

    /**
     * Computes campaign priorities using the list of campaigns and the stored campaign impressions.
     * @see isCampaignAvailable
     */
    fun computeCampaignPriorities(placementConfig: PlacementConfig): MutableMap<String, Int> {
        val rewardedImpressions = settings.rewardedImpressions
        // Copying into a TreeMap, sorted by id, keeps edits here off the stored map until
        // recordClosed writes the result back.
        val result = TreeMap<String, Int>(rewardedImpressions)

        for (campaign in placementConfig.campaigns) {
            if (!result.containsKey(campaign.id)) {
                // -1 marks a config campaign with no stored entry; pickBestCampaign prefers these
                // first.
                result[campaign.id] = -1
            }
        }

        val iterator = result.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val campaign = placementConfig.findCampaign(entry.key)
            when {
                // Ids no longer in the config are dropped, and available campaigns are forced to 1
                // whatever was stored.
                campaign == null -> iterator.remove()
                isCampaignAvailable(campaign) -> entry.setValue(1)
            }
        }

        // Once every entry is 1, or the map is empty, unavailable campaigns are reset to 0 so they
        // can be picked again; for example {a:1,b:1} with only b installed becomes {a:0,b:1}.
        if (!result.values.any { it != 1 }) {
            result.keys.forEach {
                val campaign = placementConfig.findCampaign(it)

                if (campaign != null && !isCampaignAvailable(campaign)) {
                    result[it] = 0
                }
            }
        }
        return result
    }

    /**
     * Picks the first campaign whose priority does not exceed the threshold.
     */
    fun pickBestCampaign(): Campaign? {
        val placementConfig = campaignConfig

        if (!placementConfig.isEnabled) {
            return null
        }

        if (!placementConfig.hasCampaigns) {
            return null
        }

        val prices = computeCampaignPriorities(placementConfig)
        // If any -1 is left, only those campaigns qualify; otherwise 0 entries do, and if all are
        // 1 the result is null. Example: {a:0,b:-1} gives threshold -1 and picks b.
        val threshold = if (prices.containsValue(-1)) -1 else 0

        return campaignConfig.campaigns.firstOrNull { (prices[it.id] ?: -1) <= threshold }
    }

    /**
     * Returns true if the campaign's app is installed or its cache errors reached the skip limit.
     */
    fun isCampaignAvailable(campaign: Campaign): Boolean {
        val isCampaignInstalled = context.isApplicationInstalled(campaign.appPackageName)
        // Campaigns that are not CampaignInfo depend only on whether their package is installed.
        return isCampaignInstalled ||
            (campaign as? CampaignInfo)?.let { cacheErrorCountSkipManager.isCacheFull(it) } == true
    }

}
