/*
 * Storage operations on persisted events: lookup, batched reads, insert and reinsert, several
 * kinds of delete, and a pending-row count.
 */
package e.a.e.a.f.dao

import e.a.e.a.storage.model.EventDbo

internal interface EventDao {

    fun getById(id: Long): EventDbo

    fun getBatch(limit: Int, adOnly: Boolean): MutableList<EventDbo>

    fun insert(event: EventDbo): Long

    fun reinsert(event: EventDbo)

    fun delete(event: EventDbo)

    fun clearAll()

    fun deleteOlderThan(timestamp: Long): Int

    fun deleteAll(event: List<EventDbo>)

    fun deleteAllGeneralPending()

    fun countPending(immediateOnly: Boolean): Long
}
