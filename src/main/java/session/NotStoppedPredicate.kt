/*
 * Maps a session state to true for every state except SessionState.STOPPED.
 */
package session

import io.reactivex.functions.Function

internal class NotStoppedPredicate : Function<Int, Boolean> {
    override fun apply(state: Int): Boolean {
        return state != SessionState.STOPPED
    }

    companion object {
        val instance = NotStoppedPredicate()
    }
}
