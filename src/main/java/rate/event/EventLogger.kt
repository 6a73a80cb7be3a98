package rate.event

import analytics.core.Analytics
import analytics.core.event.AnalyticsEvent
import rate.settings.RateSettings

internal class EventLogger(
    private val settings: RateSettings,
    private val analytics: Analytics = Analytics.getInstance()
) {

    /**
     * Reads both counters at send time, so the viewCount logged for rate_popup_shown already
     * includes the current view.
     */
    fun logEvent(eventName: PopupEvent, version: String) {
        AnalyticsEvent.Builder(eventName.toString())
            .put(EventParam.count, settings.rateCount)
            .putString(EventParam.id, version)
            .put(EventParam.viewCount, settings.viewCount)
            .build()
            .send(analytics)
    }
}
