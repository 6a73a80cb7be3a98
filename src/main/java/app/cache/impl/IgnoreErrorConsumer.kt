/*
 * Error hook for a caching run; onErrorComplete discards the error afterwards.
 */
package app.cache.impl

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
    }
}
