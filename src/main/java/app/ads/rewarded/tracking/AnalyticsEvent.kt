/*
 * Reports one loaded rewarded ad's display lifecycle as analytics events. Each callback builds a
 * named event, fills it with shared properties and the ad's impression data, adds the placement
 * where one is given and a duration formatted in one-second steps, and then sends it to the
 * listener. Durations start either at the ad's load time or at the moment of impression.
 * onImpression stores that moment in requestTime, so click, closed and finished measure from it
 * only when onImpression has run first, and from 0 otherwise.
 */
package app.ads.rewarded.tracking

import app.ads.rewarded.tracking.deps.EventConfig
import ad.impression.ImpressionData2
import app.foreground.formatDuration
import analytics.core.EventListener
import app.event.AnalyticsEvent.AnalyticsEventBuilder
import event.providers.EventPropertyProvider
import timing.step.TimeStep
import app.util.lazy.TimeProvider

/**
 * Bound to a single ImpressionData2, so each instance describes one ad.
 */
class AnalyticsEvent1 constructor(
        private val data: ImpressionData2,
        di: EventConfig,
) : EventLogger {
    private val calendar: TimeProvider
    private val analytics: EventListener
    private val commonInfo: EventPropertyProvider
    /**
     * Written only by onImpression and read by click, closed and finished.
     */
    private var requestTime: Long = 0

    /**
     * The three collaborators are copied out once, and di itself is not kept.
     */
    init {
        calendar = di.calendar
        analytics = di.analytics
        commonInfo = di.commonInfo
    }

    override fun onExpired() {
        AnalyticsEventBuilder("ad_rewarded_expired").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            // data.loadTime takes the start slot here, with now as the end.
            builder.putString("time_1s", formatDuration(data.loadTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            // build must be the last expression of the block, because let returns it and the built
            // event is then dispatched.
            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onClick(placement: String) {
        AnalyticsEventBuilder("ad_rewarded_click").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            builder.putString("placement", placement)
            // Measured from the impression, so a click at 31,000 ms after an impression at 25,500
            // ms spans 5,500 ms.
            builder.putString("time_1s", formatDuration(requestTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onImpression(placement: String) {
        // Read once and reused below, so time_1s ends at the same instant that later callbacks
        // start from.
        requestTime = calendar.currentTimeMillis
        AnalyticsEventBuilder("ad_rewarded_impression").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            builder.putString("placement", placement)
            // Load to impression: an ad loaded at 10,000 ms and shown at 25,500 ms spans 15,500
            // ms.
            builder.putString("time_1s", formatDuration(data.loadTime, requestTime, TimeStep.STEP_1S))
            // Spans data.time to data.loadTime, not the current time.
            builder.putString("time_request_1s",
                    formatDuration(data.time, data.loadTime, TimeStep.STEP_1S))

            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onViewFailed(placement: String) {
        AnalyticsEventBuilder("ad_rewarded_viewFailed").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            builder.putString("placement", placement)
            // Unlike close and finish, this measures from load time, because no impression has set
            // requestTime.
            builder.putString("time_1s", formatDuration(data.loadTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onClosed(placement: String) {
        AnalyticsEventBuilder("ad_rewarded_closed").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            builder.putString("placement", placement)
            // Each call reads the clock again, so close and finish each measure to their own
            // moment.
            builder.putString("time_1s", formatDuration(requestTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            builder.build()
        }.dispatchTo(analytics)
    }

    override fun onFinished(placement: String) {
        AnalyticsEventBuilder("ad_rewarded_finished").let { builder ->
            commonInfo.fillEvent(builder)
            data.fillEvent(builder)
            builder.putString("placement", placement)
            builder.putString("time_1s", formatDuration(requestTime, calendar.currentTimeMillis, TimeStep.STEP_1S))
            builder.build()
        }.dispatchTo(analytics)
    }
}
