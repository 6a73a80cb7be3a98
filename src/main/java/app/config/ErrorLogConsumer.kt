package app.config

/**
 * Receives a Throwable and drops it without any other effect.
 */
object ErrorLogConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //ignore
    }
}
