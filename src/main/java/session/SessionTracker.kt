package session

import io.reactivex.Observable

/**
 * Tracks current [Session]'s State.
 */
interface SessionTracker {

    /**
     * Gets current [Session].
     */
    fun getCurrentSession(): Session

    /**
     * Notifies about current session changes.
     */
    fun observeSessions(): Observable<Session>

    /**
     * Notifies about current Foreground state (session is started):
     *
     * true: if at least one Activity is started.
     * false: if there are no active Activities AND timeout has been expired (~10 secs).
     */
    fun observeInForeground(): Observable<Boolean>

    /**
     * Check if current session is still active.
     * = Smth like User-in-Session or User-in-Foreground
     */
    fun isActive(): Boolean

}
