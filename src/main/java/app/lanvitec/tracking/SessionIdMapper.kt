package app.lanvitec.tracking

import app.modules.lifecycle.session.Session
import u.b.a0.j
import u.b.m

// Maps a session to the stream of its states
internal object SessionIdMapper : j<Session, m<Int>> {
    /**
     * Flattens sessions into a single stream of their state codes.
     */
    override fun apply(t: Session): m<Int> {
        return t.observeState()
    }
}
