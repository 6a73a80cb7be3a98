/*
 * Fills one event builder by calling each provider in the set's iteration order; an empty set
 * leaves it unchanged.
 */
package event.providers

import app.event.AnalyticsEvent

internal class CompositeEventPropertyProvider(
    private val providers: Set<EventPropertyProvider>
) : EventPropertyProvider {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        providers.forEach {
            it.fillEvent(eventBuilder)
        }
    }
}
