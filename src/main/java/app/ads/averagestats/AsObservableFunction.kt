/*
 * Maps a session to its observable of Int states, for use with AverageStatsMapper.
 */
package app.ads.averagestats

import io.reactivex.Observable
import session.Session

internal object AsObservableFunction : Function1<Session, Observable<Int>> {
    override fun invoke(session: Session): Observable<Int> = session.asObservable()
}
