/*
 * Wraps a session-to-observable function as an RxJava Function, so a stream of sessions can be
 * flatMapped into each session's own emitted values.
 */
package app.ads.averagestats

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import session.Session

internal class AverageStatsMapper<T: Any?>(
    private val asObservable: (Session) -> Observable<T>
) : Function<Session, ObservableSource<T>> {

    override fun apply(t: Session): ObservableSource<T> = asObservable(t)
}
