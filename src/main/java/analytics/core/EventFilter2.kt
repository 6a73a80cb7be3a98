package analytics.core

import com.lorrafen.analytics.core.events.AnalyticsEvent
import com.lorrafen.analytics.core.events.EventInfo
import u.b.a0.Predicate

/**
 * Keeps events named in the loaded config, plus events that carry their own EventInfo.
 */
internal class EventFilter2<T : AnalyticsEvent>(private val analytics: AnalyticsManager) : Predicate<T> {

    override fun test(event: T): Boolean {
        val isValidEvent = analytics.eventSender.isValidEvent(event.name) || event is EventInfo

        return isValidEvent
    }
}
