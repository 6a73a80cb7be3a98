/*
 * Reports open-ad display stages as analytics events. Each callback builds an event with a fixed
 * name, lets commonInfo add the shared properties, and dispatches the built event to the analytics
 * listener. The callbacks share no state, so they can be called in any order and any number of
 * times.
 */
package app.openad.logging

import app.openad.logging.di.AnalyticsTracker
import app.event.AnalyticsEvent

internal class AdLoggerImpl(
    di: AnalyticsTracker,
) : AdLogger {

    /**
     * Read once from the tracker when the object is built, so later changes to what the tracker
     * returns are not picked up.
     */
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    override fun onImpression() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_impression")
            .apply {
                // Runs before build, so every dispatched event carries the shared properties.
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onClosed() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_closed")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onViewFailed() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_viewFailed")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun onExpired() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_openads_expired")
            .apply {
                commonInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }
}
