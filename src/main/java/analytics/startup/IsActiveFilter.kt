package analytics.startup

import io.reactivex.functions.Predicate

/**
 * Lets through only an active session.
 */
internal object IsActiveFilter : Predicate<Boolean> {
    /**
     * Passes the value only when the session is active.
     */
    override fun test(isActive: Boolean): Boolean {
        return isActive
    }
}
