/*
 * Used with flatMap to merge each session's state stream into one stream of state values.
 */
package aggregator

import session.Session
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

object SessionIdMapper : Function<Session, ObservableSource<Int>> {

    /** Map [Session] to its state stream */
    override fun apply(session: Session): ObservableSource<Int> {
        return session.asObservable()
    }
}
