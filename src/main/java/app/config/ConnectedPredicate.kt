/*
 * Passes a Boolean stream item through only when it is true.
 */
package app.config

import io.reactivex.functions.Predicate

object ConnectedPredicate : Predicate<Boolean> {

    override fun test(connected: Boolean): Boolean {
        return connected
    }
}
