/*
 * Lets only true consent values through; ConfigLoadFunction uses it.
 */
package app.config

import io.reactivex.functions.Predicate

object ConsentPredicate : Predicate<Boolean> {
    override fun test(hasConsent: Boolean): Boolean {
        return hasConsent
    }
}
