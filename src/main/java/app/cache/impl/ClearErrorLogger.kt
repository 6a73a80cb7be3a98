/*
 * Error hook for cache clearing; onErrorComplete then discards the error.
 */
package app.cache.impl

import io.reactivex.functions.Consumer

internal object ClearErrorLogger : Consumer<Throwable> {

    override fun accept(error: Throwable) {}
}
