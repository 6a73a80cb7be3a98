/*
 * Routes each emitted value to the handler: 2 calls start, 3 calls disposeStateSubscription, 4, 7
 * or 8 call stop, and any other value, null included, does nothing.
 */
package app.ads.rewarded

class StateActionConsumer<T> constructor(private val handler: TrackedStateHandler) : io.reactivex.functions.Consumer<T> {

    override fun accept(value: T) {
        when (value as Int?) {
            2 -> handler.start()
            3 -> handler.disposeStateSubscription()
            4, 7, 8 -> handler.stop()
        }
    }
}
