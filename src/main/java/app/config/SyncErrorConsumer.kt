/*
 * Receives a Throwable from the config sync and drops it.
 */
package app.config

import io.reactivex.functions.Consumer

object SyncErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        //ignore
    }
}
