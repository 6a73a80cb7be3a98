/*
 * Passes only state 102, which sendPendingEvents waits for in the foreground.
 */
package app.events.dispatch

import io.reactivex.functions.Predicate

internal object SuspendStateFilter : Predicate<Int> {
    override fun test(it: Int): Boolean = it == 102
}
