/*
 * Passes only sessions in the STARTED state, so handling runs on session start.
 */
package abtest

import session.Session
import session.SessionState
import io.reactivex.functions.Predicate

internal object ConnectedSessionFilter : Predicate<Session> {

    override fun test(session: Session): Boolean {
        return session.state == SessionState.STARTED
    }
}
