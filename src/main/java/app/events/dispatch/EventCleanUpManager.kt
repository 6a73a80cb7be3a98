/*
 * Deletes stored events older than the configured lifetime. On every STARTED session state and
 * every config emission, it checks isEnabled and, if set, runs OutdatedEventsCleanupTask on the IO
 * scheduler with a cutoff time. CleanupCountLogger receives the task's result and
 * CleanupErrorLogger any error.
 */
package app.events.dispatch

import app.events.config.EtsConfig
import app.events.config.EtsConfigManager
import app.events.config.EtsConfigProvider
import e.a.e.a.sync.Cleaner
import session.Session
import session.SessionState
import session.SessionTracker
import app.logging.AbstractLogger
import app.util.lazy.TimeProvider
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.single.SingleFromCallable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class EventCleanUpManager(
    val configManager: EtsConfigProvider,
    sessionTracker: SessionTracker,
    val cleanUpOutdatedEventRepository: Cleaner,
    val calendarProvider: TimeProvider,
    val logger: AbstractLogger
) {

    init {
        val emptyConsumer = Functions.emptyConsumer<Any>()
        val emptyAction = Functions.EMPTY_ACTION
        // Either source can trigger a run, and runs are not merged, so a session start and a
        // config update close together start two cleanups.
        Observable.merge(
            sessionTracker.observeSessions().flatMap(SessionObservableMapper3, false, Int.MAX_VALUE).filter(ReadyStateFilter)
                .doOnNext(Consumer<Int> { }),
            (configManager as EtsConfigManager).configStream
                .doOnNext(Consumer<EtsConfig> { })
        ).doOnNext(Consumer<Any> {
            // The config is read again at each trigger, so the latest isEnabled and lifetime
            // apply.
            if (configManager.config.isEnabled) {
                // With eventLifetimeDays 7 and current time T, the cutoff is T minus 604800000 ms.
                val minimumAcceptedTime =
                    calendarProvider.currentTimeMillis -
                        TimeUnit.DAYS.toMillis(configManager.config.eventLifetimeDays.toLong())
                // Each run is its own subscription, created per trigger and run off the triggering
                // thread.
                SingleFromCallable(
                    OutdatedEventsCleanupTask(this, minimumAcceptedTime)
                ).doOnSuccess(CleanupCountLogger(this)).doOnError(CleanupErrorLogger(this)).subscribeOn(
                    Schedulers.io()
                ).subscribe()
            }
        })
            .subscribe()

    }

    private object ReadyStateFilter : Predicate<Int> {
        override fun test(sessionState: Int): Boolean = sessionState == SessionState.STARTED
    }

    private object SessionObservableMapper3: Function<Session, Observable<Int>> {
        override fun apply(t: Session): Observable<Int> = t.asObservable()
    }

}
