/*
 * Each tracker subclass supplies its name and its two handlers. The analytics manager asks
 * isEventSupported whether an event belongs to this tracker and then calls processEvent.
 * processEvent waits on completion, so events that arrive before setup are queued and not lost.
 * Once setup completes they are delivered on whatever thread completes it, and if setup fails they
 * are dropped with a debug log.
 */
package analytics.core

import analytics.module.AnalyticsModule
import app.event.AdRevenueEvent
import app.event.AnalyticsEvent
import app.event.Event
import app.event.EventInfo
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * A tracker that the analytics manager routes events to: it takes the events whose info names
 * it, once its own setup has completed.
 */
abstract class EventHandler(val name: String) {

    /**
     * Completed by the tracker when it is ready; an error means it never takes events.
     */
    val completion: CompletableSubject = CompletableSubject.create()

    /**
     * Both conditions must hold: the event's services must list this tracker's name, and the
     * subclass must accept the event.
     */
    fun isEventSupported(event: Event): Boolean = name in event.getServices() && isEventAccepted(event)

    open fun isEventAccepted(event: Event): Boolean = true

    /**
     * Hands the event on after setup, ad revenue to [handleEventData] and the rest to [handleEvent].
     */
    fun processEvent(event: Event) {
        // Each call subscribes anew. An event that arrives after completion runs right away; an
        // earlier one runs when the tracker completes.
        completion.andThen(Completable.fromAction {
            val revenueEvent = event.event as? AdRevenueEvent
            if (revenueEvent != null) handleEventData(revenueEvent, event) else handleEvent(event.event, event)
        }).subscribe({}, {
            // This also catches an exception thrown by a handler, so that event is dropped with
            // the same log line.
            AnalyticsModule.d { "[$name] event ${event.name} dropped: ${it.message}" }
        })
    }

    abstract fun handleEvent(event: AnalyticsEvent, eventInfo: EventInfo)

    abstract fun handleEventData(event: AdRevenueEvent, eventInfo: EventInfo)
}
