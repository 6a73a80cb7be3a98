package app.events.dispatch

import app.events.config.EtsConfig
import app.events.config.EtsConfigManager
import app.events.config.EtsConfigProvider
import e.a.e.a.sync.Cleaner
import e.a.l.g.Session
import e.a.l.g.SessionTracker
import app.logging.AbstractLogger
import app.util.lazy.TimeProvider
import java.util.concurrent.TimeUnit

internal class EventCleanUpManager(
    val configManager: EtsConfigProvider,
    sessionTracker: SessionTracker,
    val cleanUpOutdatedEventRepository: Cleaner,
    val calendarProvider: TimeProvider,
    val logger: AbstractLogger
) {

    init {
        val emptyConsumer = u.b.b0.b.a.d
        val emptyAction = u.b.b0.b.a.c
        // Runs the cleanup on each session entering state 101 and on each config emission.
        u.b.m.x(
            sessionTracker.observeSessions().p(SessionObservableMapper3, false, Int.MAX_VALUE).n(ReadyStateFilter)
                .m(u.b.a0.e_2<Int> { }, emptyConsumer, emptyAction, emptyAction),
            (configManager as EtsConfigManager).configStream
                .m(u.b.a0.e_2<EtsConfig> { }, emptyConsumer, emptyAction, emptyAction)
        ).m(u.b.a0.e_2<Any> {
            // Config is read again here so the latest values apply.
            if (configManager.getConfig().isEnabled) {
                // For example, with eventLifetimeDays of 7, events older than 604800000 ms before
                // now are removed.
                val minimumAcceptedTime =
                    calendarProvider.getCurrentTimeMillis() -
                        TimeUnit.DAYS.toMillis(configManager.getConfig().eventLifetimeDays.toLong())
                // Runs on a background scheduler and is not kept, so it cannot be cancelled.
                u.b.b0.e.f.m(
                    OutdatedEventsCleanupTask(this, minimumAcceptedTime)
                ).i(CleanupCountLogger(this)).g(CleanupErrorLogger(this)).v(
                    u.b.f0.a.b
                ).s()
            }
        }, emptyConsumer, emptyAction, emptyAction)
            .F()

    }

    private object ReadyStateFilter : u.b.a0.k<Int> {
        /**
         * Only state 101 triggers cleanup.
         */
        override fun test(sessionState: Int): Boolean = sessionState == 101
    }

    private object SessionObservableMapper3: u.b.a0.j<Session, u.b.m<Int>> {
        override fun apply(t: Session): u.b.m<Int> = t.asObservable()
    }

}
