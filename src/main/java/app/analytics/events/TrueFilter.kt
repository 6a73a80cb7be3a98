/*
 * Passes true values only, so ConnectionStateMapper waits for connectivity.
 */
package app.analytics.events

import io.reactivex.functions.Predicate

internal object TrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
