/*
 * Maps each Session to its state stream, so that flatMap in SessionManagerImpl can merge the
 * states of all sessions.
 */
package session

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class AsObservable : Function<Session, ObservableSource<Int>> {

    override fun apply(session: Session): ObservableSource<Int> {
        return session.asObservable()
    }

    companion object {
        val instance = AsObservable()
    }
}
