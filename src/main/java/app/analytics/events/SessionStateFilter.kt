/*
 * Passes only codes equal to SessionState.STARTED, so fetches follow session starts.
 */
package app.analytics.events

import io.reactivex.functions.Predicate
import session.SessionState

internal object SessionStateFilter : Predicate<Int> {
    override fun test(sessionState: Int): Boolean {
        // only session state code 101 passes
        return sessionState == SessionState.STARTED
    }
}
