package analytics.core

import com.lorrafen.analytics.core.events.AnalyticsEvent
import com.lorrafen.analytics.core.events.Event
import com.lorrafen.analytics.core.events.EventInfo
import u.b.a0.Function

internal class EventMapper<T : AnalyticsEvent>(private val analytics: AnalyticsManager) :
    Function<T, Event> {

    override fun apply(event: T): Event {
        // Config info for the name wins; otherwise the event is used as is, or wrapped with itself
        // as info. An event that is neither Event nor EventInfo and lacks config would fail the
        // cast, but the filter removes those first.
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
