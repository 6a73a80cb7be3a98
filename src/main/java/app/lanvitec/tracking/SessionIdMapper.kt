package app.lanvitec.tracking

import io.reactivex.Observable
import io.reactivex.functions.Function
import session.Session

// Maps a session to the stream of its states
internal object SessionIdMapper : Function<Session, Observable<Int>> {
    /**
     * Flattens sessions into a single stream of their state codes.
     */
    override fun apply(t: Session): Observable<Int> {
        return t.asObservable()
    }
}
