/*
 * Connects the counting dao, the mapper and the request manager. Recorded events are mapped and
 * inserted, then sent either one at a time or in batches. A result of 0 counts as success and
 * deletes what was sent. A failed single send is kept and requeued as a non-immediate event for
 * batch sending.
 */
package e.a.e.a.sync

import analytics.ets.connection.EventSender as RequestManager
import e.a.e.a.storage.EventMapper
import e.a.e.a.f.dao.CountingEventDao
import app.logging.AbstractLogger
import io.reactivex.Observable

internal class EventRepository(
    private val dao: CountingEventDao,
    private val mapper: EventMapper,
    private val requestManager: RequestManager,
    private val logger: AbstractLogger
) : EventSender, EventRecorder, Cleaner, BatchSender {


    override fun clearAll() = dao.clearAll()

    override fun record(event: EtsEvent): Long {
        val eventDbo = mapper.map(event)
        return dao.insert(eventDbo)
    }

    override fun sendEvent(id: Long): Int {
        val event = dao.getById(id)

        // only immediate events are sent one by one
        if (!event.isImmediate) {
            // -1 tells the caller that nothing was sent because the event is batch-only.
            return -1
        }

        val result = requestManager.sendSingle(event)
        if (result == 0) {
            dao.delete(event)
        } else {
            // Any nonzero result keeps the event, and the dao adds one to the matching pending
            // count.
            dao.reinsert(event.copy(isImmediate = false))
        }
        return result
    }

    override fun deleteOlderThan(timestamp: Long) = dao.deleteOlderThan(timestamp)

    override fun observeCount(immediateOnly: Boolean): Observable<Long> = dao.observeCount(immediateOnly)

    override fun sendBatch(limit: Int, adOnly: Boolean): Int {
        val list = dao.getBatch(limit, adOnly)
        // 5 is returned when no full batch is left to send
        if (list.isEmpty()) return 5
        val result = requestManager.sendBatch(list)
        if (result == 0) {
            dao.deleteAll(list)
        }
        // Example with limit 50: 20 events sent with result 0 gives 5, a short batch; 50 sent
        // gives 0; a failure code is passed through and the rows stay.
        return if (result != 0 || list.size >= limit) result else 5
    }

}
