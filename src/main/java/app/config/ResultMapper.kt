/*
 * Maps a Session to its state value, typed as Any.
 */
package app.config

import session.Session
import io.reactivex.functions.Function

object ResultMapper : Function<Session, Any> {
    override fun apply(session: Session): Any {
        return session.state
    }
}
