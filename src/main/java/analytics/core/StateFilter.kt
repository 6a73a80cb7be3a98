/*
 * Lets only true through, so that filter plus take(1) waits for the first true consent state.
 */
package analytics.core

import io.reactivex.functions.Predicate

internal object StateFilter : Predicate<Boolean> {

    override fun test(state: Boolean) = state
}
