/*
 * Sends stored events in batches and exposes the pending count.
 */
package e.a.e.a.sync

import io.reactivex.Observable

interface BatchSender {
    fun observeCount(immediateOnly: Boolean): Observable<Long>

    fun sendBatch(limit: Int, adOnly: Boolean): Int
}
