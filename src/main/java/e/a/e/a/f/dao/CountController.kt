/*
 * Keeps a pending-event count in memory and pushes every change to subscribers. The count is
 * seeded from the dao on a background scheduler at construction. After that, deltas adjust it, or
 * the dao is read again.
 */
package e.a.e.a.f.dao

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

internal class CountController(
    private val dao: EventDao,
    private val immediateOnly: Boolean,
    initialSyncScheduler: Scheduler = Schedulers.io()
) : BatchCountController {

    /**
     * Starts at 0 so observers get a value before the first sync; the !! in add relies on this
     * default.
     */
    private val countSubject = BehaviorSubject.createDefault(0L)

    init {
        Completable.fromAction(SyncAction(this))
            .subscribeOn(initialSyncScheduler)
            .subscribe()
    }


    @Synchronized
    override fun sync() {
        val count = dao.countPending(immediateOnly)
        countSubject.onNext(count)
    }

    @Synchronized
    override fun add(count: Int) {
        // Example: with a count of 3, add(-5) gives -2, so the dao is read again rather than
        // publishing -2.
        val newCount = countSubject.value!! + count
        if (newCount < 0) {
            // a negative count means it is out of step, read it again from the dao
            sync()
        } else {
            countSubject.onNext(newCount)
        }
    }

    override fun observe(): Observable<Long> = countSubject

    @Synchronized
    override fun reset() {
        countSubject.onNext(0)
    }
}
