package analytics.startup

import io.reactivex.functions.Predicate

/**
 * Lets through only granted consent.
 */
internal object ConsentFilter : Predicate<Boolean> {
    /**
     * Passes the value only when consent is true.
     */
    override fun test(hasConsent: Boolean): Boolean = hasConsent
}
