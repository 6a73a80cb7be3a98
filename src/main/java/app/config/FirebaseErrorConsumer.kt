/*
 * Receives a possibly null Throwable and drops it without effect.
 */
package app.config

import io.reactivex.functions.Consumer

object FirebaseErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        //ignore
    }
}
