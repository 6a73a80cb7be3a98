/*
 * Passes an event on when eventSender accepts its name as valid or when the event itself
 * implements EventInfo.
 */
package analytics.core

import app.event.AnalyticsEvent
import app.event.EventInfo
import io.reactivex.functions.Predicate

internal class EventFilter2<T : AnalyticsEvent>(private val analytics: AnalyticsManager) : Predicate<T> {

    override fun test(event: T): Boolean {
        val isValidEvent = analytics.eventSender.isValidEvent(event.name) || event is EventInfo

        return isValidEvent
    }
}
