/*
 * Event dao that also exposes a live pending-event count.
 */
package e.a.e.a.f.dao

import io.reactivex.Observable

internal interface CountingEventDao : EventDao {
    fun observeCount(immediateOnly: Boolean): Observable<Long>
}
