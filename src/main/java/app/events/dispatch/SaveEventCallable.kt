/*
 * Records one event through registerEventRepository and returns record's Long, which later
 * consumers treat as the event id.
 */
package app.events.dispatch

import e.a.e.a.sync.EtsEvent
import java.util.concurrent.Callable

internal class SaveEventCallable(val eventSaver: RegisterEventControllerImpl, val event: EtsEvent) :
    Callable<Long> {
    override fun call(): Long = eventSaver.registerEventRepository.record(event)
}
