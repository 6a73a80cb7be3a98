package app.lanvitec.tracking

import android.os.SystemClock
import analytics.core.Analytics
import app.modules.analytics.event.AnalyticsEvent
import app.cache.callback.CacheException
import e.a.d.model.CampaignInfo
import e.a.d.storage.PromoStorage
import app.modules.lifecycle.session.SessionTracker
import com.lorrafen.lanvitec.model.Campaign
import u.b.a0.e_2

/**
 * Event logger. Delegates events to analytics manager
 *
 * @param settings setting instance
 * @param analytics events manager
 * @param sessionTracker session tracking manager
 */
internal class AdEventLogger(
    private val settings: PromoStorage,
    private val analytics: Analytics,
    sessionTracker: SessionTracker
) : CampaignEventLogger {

    /**
     * Set after a non-rewarded request is logged, and cleared on session state 101, which limits
     * it to one report per session.
     */
    private var requestPending = false
    private var clickPending = false
    /**
     * elapsedRealtime value of the last click, or 0 when no click is pending.
     */
    private var clickTimeMillis = 0L

    init {
        // Resets the request flag whenever a session emits state 101
        sessionTracker.observeSessions()
            .p(SessionIdMapper, false, Int.MAX_VALUE)
            .n(Code101Predicate)
            .m(e_2<Int> { requestPending = false }, u.b.b0.b.a.d, u.b.b0.b.a.c, u.b.b0.b.a.c)
            .F()
    }

    override fun logTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int) {
        val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_trackStatus.name)
            .param(EventParam.id, campaign.id)
            .param(EventParam.app, campaign.appPackageName)
            .param(EventParam.count, settings.getImpressions(campaign.id).toString())
            .param(EventParam.statusCode, statusCode.toString())
            .param(EventParam.errorCode, errorCode.toString())
            .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.send(analytics)
    }

    override fun logRequest(rewarded: Boolean) {
        // Rewarded requests are always logged. Non-rewarded ones are only logged while no request
        // is pending.
        if (rewarded || !requestPending) {
            if (!rewarded) {
                requestPending = true
            }

            val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_requested.name)
                .intParam(EventParam.rewarded, if (rewarded) 1 else 0)
                .build()
            event.send(analytics)
        }
    }

    override fun logMissClick(campaign: Campaign) {
        if (!clickPending) return

        // A close within 2000 ms of the click counts as a misclick.
        if (SystemClock.elapsedRealtime() - clickTimeMillis < 2000L) {
            val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_missclick.name)
                .param(EventParam.id, campaign.id)
                .param(EventParam.app, campaign.appPackageName)
                .param(EventParam.count, settings.getImpressions(campaign.id).toString())
                .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
                .build()
            event.send(analytics)
        }
        // The click is used up whether or not a misclick was logged, so one click yields at most
        // one misclick.
        clickTimeMillis = 0L
        clickPending = false
    }

    override fun logClose(campaign: Campaign) {
        val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_close.name)
            .param(EventParam.id, campaign.id)
            .param(EventParam.app, campaign.appPackageName)
            .param(EventParam.count, settings.getImpressions(campaign.id).toString())
            .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.send(analytics)
    }

    override fun logCacheError(campaign: CampaignInfo, error: Throwable) {
        val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_cache_error_threshold.name)
            .param(EventParam.id, campaign.id)
            .intParam(EventParam.errorCount, settings.getErrorCount(campaign.id))
            .intParam(EventParam.errorCode, (error as? CacheException)?.errorCode ?: 0)
            .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.send(analytics)
    }

    override fun logShow(campaign: Campaign) {
        val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_show.name)
            .param(EventParam.id, campaign.id)
            .param(EventParam.app, campaign.appPackageName)
            .param(EventParam.count, settings.getImpressions(campaign.id).toString())
            .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.send(analytics)
    }

    override fun logClick(campaign: Campaign) {
        // Arms the misclick check in logMissClick.
        clickPending = true
        clickTimeMillis = SystemClock.elapsedRealtime()
        val event = AnalyticsEvent.Builder(AdEvent.ad_lanvitec_click.name)
            .param(EventParam.id, campaign.id)
            .param(EventParam.app, campaign.appPackageName)
            .param(EventParam.count, settings.getImpressions(campaign.id).toString())
            .intParam(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.send(analytics)
    }

}
