/*
 * Picks interstitial campaigns from the placement config and records impressions and closes in
 * PromoStorage. getCampaign decides what to offer now, and findBestCampaign picks what to cache
 * ahead of time.
 */
package app.lanvitec.cache

import android.content.Context
import app.cache.callback.CampaignCacheCallback
import app.util.getNextShowSession
import app.util.isApplicationInstalled
import e.a.d.model.CampaignInfo
import e.a.d.storage.PromoStorage
import com.lorrafen.lanvitec.model.Campaign

internal class CacheCampaignProvider(
    context: Context,
    settings: PromoStorage,
    private val cacheErrorCountSkipManager: CampaignCacheCallback
) : BaseCampaignProvider(context, settings) {

    override fun getCampaign(sessionNumber: Int): Campaign? {
        // The request session is saved before the enabled check. A second call in the same session
        // therefore returns null, even when the first call found nothing or the config was
        // disabled.
        if (settings.lastPromoRequestSessionNumber == sessionNumber) {
            return null
        }
        settings.lastPromoRequestSessionNumber = sessionNumber

        if (!campaignConfig.isEnabled) {
            return null
        }

        // recordClosed writes this number, so once a campaign is closed no other is offered in
        // that session.
        if (settings.lastPromoSessionNumber == sessionNumber) {
            return null
        }

        // For example, start 3 with interval 4 is due in sessions 3, 7 and 11. The first match in
        // config order wins.
        return campaignConfig.campaigns.asSequence()
            // due on its start session and then every interval sessions
            .filter { it.interval > 0 && it.start > 0 && sessionNumber >= it.start && (sessionNumber - it.start) % it.interval == 0 }
            .filter { !context.isApplicationInstalled(it.appPackageName) }
            .filter { settings.getImpressions(it.id) < it.count }
            .filter { !(it is CampaignInfo && cacheErrorCountSkipManager.isCacheFull(it)) }
            .firstOrNull()
    }

    /**
     * sessionNumber is not used here; only the campaign's impression count grows, and both pickers
     * compare that count against count.
     */
    override fun recordShown(campaign: Campaign, sessionNumber: Int) {
        settings.incrementImpressions(campaign.id)
        settings.getImpressions(campaign.id)
    }

    override fun recordClosed(campaign: Campaign, sessionNumber: Int) {
        settings.lastPromoSessionNumber = sessionNumber
    }

    /**
     * Unlike getCampaign, this ignores due sessions and per-session limits and keeps only
     * CampaignInfo entries. It picks the smallest getNextShowSession value, and on a tie the first
     * one wins.
     */
    override fun findBestCampaign(sessionNumber: Int): CampaignInfo? {
        if (!campaignConfig.isEnabled) {
            return null
        }

        return campaignConfig.campaigns.asSequence()
            .filter { !context.isApplicationInstalled(it.appPackageName) }
            .filter { settings.getImpressions(it.id) < it.count }
            .filter { it is CampaignInfo && !cacheErrorCountSkipManager.isCacheFull(it) }
            .minByOrNull {
                it.getNextShowSession(sessionNumber)
            } as? CampaignInfo
    }
}
