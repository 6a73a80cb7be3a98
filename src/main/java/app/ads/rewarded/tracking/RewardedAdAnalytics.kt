/*
 * Reports the loading side of rewarded ads as analytics events: needed, request, cached, failed
 * and a separate cached event, each with shared properties plus the ad's id or impression data.
 * Attempt callbacks are not handled here but forwarded to attemptLogger through delegation.
 * onRequested stores the clock in requestTime, and onImpression measures the cached event's
 * time_1s from that value, so a request has to come before the cache report for the span to start
 * at the request.
 */
package app.ads.rewarded.tracking

import app.attempt.analytics.AttemptListener
import app.ads.rewarded.tracking.deps.EventConfig
import app.ads.rewarded.tracking.deps.RewardedDependenciesImpl
import ad.impression.ImpressionData2
import ad.impression.ImpressionId
import app.foreground.formatDuration
import analytics.core.EventListener
import app.event.AnalyticsEvent.AnalyticsEventBuilder
import event.providers.EventPropertyProvider
import timing.step.TimeStep
import app.util.lazy.TimeProvider

class RewardedAdAnalytics constructor(
        private val attemptLogger: AttemptListener,
        di: EventConfig,
) : RewardedEvents, AttemptListener by attemptLogger {
    /**
     * Starts at 0 and is overwritten by each onRequested, so with overlapping requests the cached
     * span starts at the latest request.
     */
    private var requestTime: Long = 0
    private val calendar: TimeProvider
    private val analytics: EventListener
    private val commonInfo: EventPropertyProvider

    init {
        // The cast requires the concrete RewardedDependenciesImpl, and any other EventConfig
        // throws ClassCastException at construction.
        val dep = di as RewardedDependenciesImpl
        calendar = dep.calendar
        analytics = dep.analytics
        commonInfo = dep.commonInfo
    }

    override fun onImpression(impressionData: ImpressionData2) {
        AnalyticsEventBuilder("ad_rewarded_cached").let { builder ->
            commonInfo.fillEvent(builder)
            impressionData.fillEvent(builder)
            // For a request at 2,000 ms and a cache at 3,800 ms, the span is 1,800 ms.
            builder.putString("time_1s", formatDuration(requestTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            builder.build()
        }.dispatchTo(analytics)
    }

    /**
     * Carries no duration and leaves requestTime unchanged.
     */
    override fun onFailed(impressionId: ImpressionId) {
        AnalyticsEventBuilder("ad_rewarded_failed").let { builder ->
            commonInfo.fillEvent(builder)
            impressionId.fillEvent(builder)
            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onRequested(impressionId: ImpressionId) {
        requestTime = calendar.currentTimeMillis
        AnalyticsEventBuilder("ad_rewarded_request").let { builder ->
            commonInfo.fillEvent(builder)
            impressionId.fillEvent(builder)
            builder.build()
        }.dispatchTo(analytics)
    }

    /**
     * Carries only the placement and shared properties, with no ad identity.
     */
    override fun onNeeded(placement: String) {
        AnalyticsEventBuilder("ad_rewarded_needed").let { builder ->
            commonInfo.fillEvent(builder)
            builder.putString("placement", placement)
            builder.build()
        }.dispatchTo(analytics)
    }

    /**
     * Same content as the cached event but without any duration.
     */
    override fun onCachedLanviTec(impressionData: ImpressionData2) {
        AnalyticsEventBuilder("ad_rewarded_cached_lanvitec").let { builder ->
            commonInfo.fillEvent(builder)
            impressionData.fillEvent(builder)
            builder.build()
        }.dispatchTo(analytics)
    }
}
