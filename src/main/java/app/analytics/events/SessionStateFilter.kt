package app.analytics.events

import io.reactivex.functions.Predicate

internal object SessionStateFilter : Predicate<Int> {
    override fun test(sessionState: Int): Boolean {
        // only session state code 101 passes
        return sessionState == 101
    }
}
