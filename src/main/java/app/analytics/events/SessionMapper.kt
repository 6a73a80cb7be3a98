/*
 * Flattens each session into its stream of integer state codes for SessionStateFilter.
 */
package app.analytics.events

import session.Session
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object SessionMapper : Function<Session, Observable<Int>> {
    override fun apply(session: Session): Observable<Int> {
        return session.asObservable()
    }
}
