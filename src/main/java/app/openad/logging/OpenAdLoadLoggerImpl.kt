/*
 * Reports open-ad loading stages as analytics events through the OpenAdStatistics callbacks. Each
 * callback creates an event with its own fixed name, has commonInfo fill in the shared properties,
 * builds it and sends it to the analytics listener. The class holds no state between calls, so
 * callers may invoke the stages in any order, and repeated calls send repeated events.
 */
package app.openad.logging

import app.openad.logging.di.AnalyticsTracker
import app.event.AnalyticsEvent

internal class OpenAdLoadLoggerImpl(
    di: AnalyticsTracker,
) : OpenAdStatistics {

    /**
     * Both values are taken from the tracker once, at construction, and reused for every event.
     */
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    override fun onRequest() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_request")
            .apply {
                // Filling the shared properties inside apply, before build, means each event
                // leaves with them.
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onCached() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_cached")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onFailed() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_failed")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onNeeded() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_needed")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onNeededFailed() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_needed_failed")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }
}
