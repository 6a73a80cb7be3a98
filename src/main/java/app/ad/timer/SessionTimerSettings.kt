package app.ad.timer

import io.reactivex.Observable

/**
 * Persisted state of the session timer: the time counted so far and the install time it started
 * from.
 */
interface SessionTimerSettings {

    /**
     * Seconds, since SessionTimerImpl adds whole seconds.
     */
    var count: Long

    var baseTime: Long

    /**
     * Emits the stored count and every later change of it.
     */
    fun observeTicks(): Observable<Long>
}
