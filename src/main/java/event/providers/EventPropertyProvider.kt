/*
 * Contract for anything that adds properties to an event under construction.
 */
package event.providers

import app.event.AnalyticsEvent

interface EventPropertyProvider {
    fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder)
}
