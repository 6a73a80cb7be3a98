package event.providers

import analytics.event.AnalyticsEvent

internal interface EventPropertyProvider {
    /**
     * Adds this provider's properties to the event being built.
     */
    fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder)
}
