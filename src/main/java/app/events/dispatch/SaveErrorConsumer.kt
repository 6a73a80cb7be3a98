/*
 * Error callback for saving events; it reads the message and nothing more.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class SaveErrorConsumer<T>(val saver: RegisterEventControllerImpl) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
