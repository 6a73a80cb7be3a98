package app.events.dispatch

import e.a.e.a.sync.EtsEvent

/**
 * Ignores the error, so a failed save is not reported.
 */
internal class SaveEventErrorConsumer<T>(val saver: RegisterEventControllerImpl, val event: EtsEvent) : u.b.a0.e_2<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
