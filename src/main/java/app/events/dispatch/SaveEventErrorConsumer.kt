/*
 * Failure callback for saving an event; its body is empty.
 */
package app.events.dispatch

import e.a.e.a.sync.EtsEvent
import io.reactivex.functions.Consumer

internal class SaveEventErrorConsumer<T>(val saver: RegisterEventControllerImpl, val event: EtsEvent) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
