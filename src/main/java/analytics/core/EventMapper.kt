/*
 * Builds an Event by trying three sources in order: the EventInfo configured for the event's name,
 * then the event itself if it is already an Event, then the event cast to EventInfo. For example,
 * an unconfigured event that implements EventInfo becomes its own info.
 */
package analytics.core

import app.event.AnalyticsEvent
import app.event.Event
import app.event.EventInfo
import io.reactivex.functions.Function

internal class EventMapper<T : AnalyticsEvent>(private val analytics: AnalyticsManager) :
    Function<T, Event> {

    override fun apply(event: T): Event {
        return analytics.eventSender.eventInfo(event.name)
            ?.let {
                Event(event, it)
            } ?: event as? Event
        ?: Event(
            event,
            event as EventInfo
        )
    }
}
