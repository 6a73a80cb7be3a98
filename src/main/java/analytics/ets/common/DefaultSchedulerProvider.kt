/*
 * Supplies RxJava's shared schedulers; background() returns the same computation pool as
 * computation().
 */
package analytics.ets.common

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal object DefaultSchedulerProvider : SchedulerProvider {

    override fun computation(): Scheduler = Schedulers.computation()

    override fun io(): Scheduler = Schedulers.io()

    override fun background(): Scheduler = Schedulers.computation()
}
