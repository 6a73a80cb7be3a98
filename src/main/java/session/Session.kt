package session

import io.reactivex.Observable

/**
 * The id stays the same through MERGED, and a new session gets a new id.
 */
interface Session {

    /**
     * Gets current session Id.
     */
    val id: Int

    /**
     * Gets current state.
     * Similar to [SessionState]
     */
    val state: Int

    /**
     * Notifies about [state] changes.
     */
    fun asObservable(): Observable<Int>
}
