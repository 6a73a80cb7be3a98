/*
 * Decorates an EventDao so that writes also update one of two count controllers, chosen by the
 * event's ad flag, while reads pass straight through. Single inserts and deletes adjust counts by
 * deltas. Bulk deletes make both controllers read their count from the dao again.
 */
package e.a.e.a.f.dao

import e.a.e.a.storage.model.EventDbo
import io.reactivex.Observable

internal class CountingEventDaoImpl(
    private val dao: EventDao,
    private val adBatchCountController: BatchCountController,
    private val generalBatchCountController: BatchCountController
) : CountingEventDao {

    override fun getById(id: Long): EventDbo {
        return dao.getById(id)
    }

    override fun getBatch(limit: Int, adOnly: Boolean): MutableList<EventDbo> {
        return dao.getBatch(limit, adOnly)
    }

    override fun insert(event: EventDbo): Long {
        val id = dao.insert(event)
        // Immediate events are not counted here; they enter the count only when reinsert turns
        // them non-immediate.
        if (!event.isImmediate) {
            updateCount(1, event.isAdEvent)
        }
        return id
    }

    override fun reinsert(event: EventDbo) {
        // The event is stored as non-immediate so it joins the batch queue, which is why one is
        // added.
        dao.reinsert(event.copy(isImmediate = false))
        updateCount(1, event.isAdEvent)
    }

    override fun delete(event: EventDbo) {
        dao.delete(event)
    }

    override fun clearAll() {
        dao.clearAll()
        // Resetting to zero matches a table that was just emptied, without a dao read.
        adBatchCountController.reset()
        generalBatchCountController.reset()
    }

    override fun deleteOlderThan(timestamp: Long): Int {
        val count = dao.deleteOlderThan(timestamp)
        adBatchCountController.sync()
        generalBatchCountController.sync()
        return count
    }

    override fun deleteAll(event: List<EventDbo>) {
        // The whole list is charged to the controller chosen by the last event's flag; an empty
        // list makes last() throw.
        val isAd = event.last().isAdEvent
        dao.deleteAll(event)
        updateCount(-event.size, isAd)
    }

    override fun deleteAllGeneralPending() {
        dao.deleteAllGeneralPending()
        adBatchCountController.sync()
        generalBatchCountController.sync()
    }

    override fun countPending(immediateOnly: Boolean): Long {
        return dao.countPending(immediateOnly)
    }

    /**
     * A true flag selects the ad controller's count and false the general one.
     */
    override fun observeCount(immediateOnly: Boolean): Observable<Long> = if (immediateOnly)
        adBatchCountController.observe()
    else
        generalBatchCountController.observe()

    private fun updateCount(count: Int, isAd: Boolean) {
        if (isAd) {
            adBatchCountController.add(count)
        } else {
            generalBatchCountController.add(count)
        }
    }
}
