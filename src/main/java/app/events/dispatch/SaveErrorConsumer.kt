package app.events.dispatch

/**
 * Reads the message and otherwise ignores the error.
 */
internal class SaveErrorConsumer<T>(val saver: RegisterEventControllerImpl) : u.b.a0.e_2<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
