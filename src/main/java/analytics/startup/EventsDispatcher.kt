/*
 * Logs the count, then passes each loaded event in list order to the session's analytics listener;
 * an empty list only logs "Dispatching 0 events".
 */
package analytics.startup

import app.event.AnalyticsEvent
import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer

internal class EventsDispatcher(private val subscriber: ConnectedConfigSubscriber) :
    Consumer<List<AnalyticsEvent>> {
    override fun accept(events: List<AnalyticsEvent>) {
        AnalyticsModule.d { "Dispatching ${events.size} events" }
        events.forEach { subscriber.session.analytics.onEvent(it) }
    }
}
