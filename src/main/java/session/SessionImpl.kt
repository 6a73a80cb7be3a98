/*
 * Holds one session's ids and its mutable state, and broadcasts every state change through a
 * BehaviorSubject. It logs once on creation and again on each change.
 */
package session

import module.LifecycleModule
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class SessionImpl(
    id: Pair<Int, Int>,
    state: Int
) : Session {
    private val sessionId: Int = id.first
    private val visitId: Int = id.second
    private var currentState: Int = state
    /**
     * Seeded with the initial state, so each subscriber to asObservable receives the current state
     * immediately.
     */
    private val stateSubject = BehaviorSubject.createDefault(currentState)

    override val id: Int
        get() = sessionId

    override val state: Int
        get() = currentState

    init {
        LifecycleModule.instance.logInfo { toString() }
    }

    fun setState(state: Int) {
        // The field is updated before logging so that toString reports the new state, e.g.
        // "[Session] May_stop: id=5, vid=3".
        this.currentState = state
        LifecycleModule.instance.logInfo { toString() }
        stateSubject.onNext(state)
    }

    override fun asObservable(): Observable<Int> = stateSubject

    override fun toString(): String {
        val state = when (currentState) {
            SessionState.STARTED -> "Started"
            SessionState.MAY_STOP -> "May_stop"
            SessionState.MERGED -> "Merged"
            SessionState.STOPPED -> "Stopped"
            else -> "Not Implemented!"
        }
        return StringBuilder("[Session] ")
            .append(state)
            .append(": ").append("id=").append(sessionId)
            .append(", ")
            .append("vid=").append(visitId)
            .toString()
    }
}
