/*
 * Consumer that logs a cleanup failure as an error, with its message and the throwable itself.
 */
package app.events.dispatch

import io.reactivex.functions.Consumer

internal class CleanupErrorLogger<T>(private val cleaner: EventCleanUpManager) : Consumer<T> {

    override fun accept(t: T) = with(t as Throwable) { cleaner.logger.e("$message", this) }

}
