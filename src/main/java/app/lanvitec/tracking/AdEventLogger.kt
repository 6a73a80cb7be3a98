/*
 * Turns campaign lifecycle callbacks into named analytics events, each built with
 * AnalyticsEventBuilder and dispatched to Analytics. Most events carry the campaign id, package,
 * stored impression count and a 1/0 rewarded flag. A pending-request flag suppresses repeated
 * non-rewarded request events until a session emits state 101. A click flag with its timestamp
 * lets logMissClick fire only on the first call within two seconds of logClick.
 */
package app.lanvitec.tracking

import android.os.SystemClock
import analytics.core.Analytics
import app.event.AnalyticsEvent
import app.cache.callback.CacheException
import e.a.d.model.CampaignInfo
import e.a.d.storage.PromoStorage
import io.reactivex.functions.Consumer
import session.SessionTracker
import com.lorrafen.lanvitec.model.Campaign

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
     * Set by a non-rewarded logRequest and cleared by the session subscription in init.
     */
    private var requestPending = false
    /**
     * clickPending and clickTimeMillis are set by logClick and consumed by logMissClick.
     */
    private var clickPending = false
    private var clickTimeMillis = 0L

    init {
        // Resets the request flag whenever a session emits state 101
        sessionTracker.observeSessions()
            .flatMap(SessionIdMapper, false, Int.MAX_VALUE)
            .filter(Code101Predicate)
            .doOnNext(Consumer<Int> { requestPending = false })
            .subscribe()
    }

    override fun logTrackStatus(campaign: Campaign, statusCode: Int, errorCode: Int) {
        // statusCode is the HTTP code or -1 from the tracking handlers; errorCode is 0 on a
        // response and -1 on failure.
        val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_trackStatus.name)
            .putEnumValue(EventParam.id, campaign.id)
            .putEnumValue(EventParam.app, campaign.appPackageName)
            .putEnumValue(EventParam.count, settings.getImpressions(campaign.id).toString())
            .putEnumValue(EventParam.statusCode, statusCode.toString())
            .putEnumValue(EventParam.errorCode, errorCode.toString())
            .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.dispatchTo(analytics)
    }

    override fun logRequest(rewarded: Boolean) {
        // Rewarded requests are always logged and leave the flag alone; a non-rewarded one is
        // logged only while none is pending, so two in a row yield one event.
        if (rewarded || !requestPending) {
            if (!rewarded) {
                requestPending = true
            }

            val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_requested.name)
                .putEnumInt(EventParam.rewarded, if (rewarded) 1 else 0)
                .build()
            event.dispatchTo(analytics)
        }
    }

    override fun logMissClick(campaign: Campaign) {
        if (!clickPending) return

        // elapsedRealtime is monotonic, so a wall-clock change cannot skew the two-second window.
        if (SystemClock.elapsedRealtime() - clickTimeMillis < 2000L) {
            val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_missclick.name)
                .putEnumValue(EventParam.id, campaign.id)
                .putEnumValue(EventParam.app, campaign.appPackageName)
                .putEnumValue(EventParam.count, settings.getImpressions(campaign.id).toString())
                .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
                .build()
            event.dispatchTo(analytics)
        }
        // Cleared whether or not an event was sent, so only the first call after a click can log.
        clickTimeMillis = 0L
        clickPending = false
    }

    override fun logClose(campaign: Campaign) {
        val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_close.name)
            .putEnumValue(EventParam.id, campaign.id)
            .putEnumValue(EventParam.app, campaign.appPackageName)
            .putEnumValue(EventParam.count, settings.getImpressions(campaign.id).toString())
            .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.dispatchTo(analytics)
    }

    override fun logCacheError(campaign: CampaignInfo, error: Throwable) {
        val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_cache_error_threshold.name)
            .putEnumValue(EventParam.id, campaign.id)
            .putEnumInt(EventParam.errorCount, settings.getErrorCount(campaign.id))
            .putEnumInt(EventParam.errorCode, (error as? CacheException)?.errorCode ?: 0)
            .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.dispatchTo(analytics)
    }

    override fun logShow(campaign: Campaign) {
        val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_show.name)
            .putEnumValue(EventParam.id, campaign.id)
            .putEnumValue(EventParam.app, campaign.appPackageName)
            .putEnumValue(EventParam.count, settings.getImpressions(campaign.id).toString())
            .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.dispatchTo(analytics)
    }

    override fun logClick(campaign: Campaign) {
        clickPending = true
        // Must run before logMissClick for that call to report anything.
        clickTimeMillis = SystemClock.elapsedRealtime()
        val event = AnalyticsEvent.AnalyticsEventBuilder(AdEvent.ad_lanvitec_click.name)
            .putEnumValue(EventParam.id, campaign.id)
            .putEnumValue(EventParam.app, campaign.appPackageName)
            .putEnumValue(EventParam.count, settings.getImpressions(campaign.id).toString())
            .putEnumInt(EventParam.rewarded, if (campaign.isRewarded) 1 else 0)
            .build()
        event.dispatchTo(analytics)
    }

}
