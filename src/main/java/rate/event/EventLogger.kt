/*
 * Sends one analytics event per popup action, named by the PopupEvent constant's name.
 */
package rate.event

import analytics.core.Analytics
import app.event.AnalyticsEvent
import rate.settings.RateSettings

internal class EventLogger(
    private val settings: RateSettings,
    private val analytics: Analytics = Analytics.getInstance()
) {

    /**
     * Counts are read from settings at call time, so callers that change viewCount first report
     * the new value.
     */
    fun logEvent(eventName: PopupEvent, version: String) {
        AnalyticsEvent.AnalyticsEventBuilder(eventName.toString())
            .putEnumInt(EventParam.count, settings.rateCount)
            .putEnumValue(EventParam.id, version)
            .putEnumInt(EventParam.viewCount, settings.viewCount)
            .build()
            .dispatchTo(analytics)
    }
}
