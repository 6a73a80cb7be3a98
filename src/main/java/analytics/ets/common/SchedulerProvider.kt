/*
 * Exposes RxJava schedulers by role: computation, I/O and background work.
 */
package analytics.ets.common

import io.reactivex.Scheduler

internal interface SchedulerProvider {

    fun computation(): Scheduler

    fun io(): Scheduler

    fun background(): Scheduler
}
