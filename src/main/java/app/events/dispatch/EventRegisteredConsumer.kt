/*
 * After an event is recorded, pushes its new id to the controller's eventIdSubject only when the
 * event is marked immediate.
 */
package app.events.dispatch

import e.a.e.a.sync.EtsEvent
import io.reactivex.functions.Consumer

internal class EventRegisteredConsumer<T>(val saver: RegisterEventControllerImpl, val event: EtsEvent) : Consumer<Long> {
    override fun accept(t: Long) {
            val message = "[REG] Event registered, id: $t, event: $event"

            if (event.isImmediate) {
                saver.eventIdSubject.onNext(t)
            }
        }
}
