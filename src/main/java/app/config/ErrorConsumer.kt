/*
 * Receives a Throwable and drops it without any other effect.
 */
package app.config

import io.reactivex.functions.Consumer

object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //ignore
    }
}
