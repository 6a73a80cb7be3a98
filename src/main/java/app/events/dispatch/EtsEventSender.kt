package app.events.dispatch

import app.events.config.EtsConfigManager
import app.events.config.EtsConfigProvider
import e.a.e.a.sync.BatchSender
import analytics.ets.common.SchedulerProvider
import analytics.ets.connection.ConnectionStatus
import e.a.identity.AppIdentity
import e.a.identity.EasyAppIdProvider
import e.a.l.g.Session
import e.a.l.g.SessionTracker
import app.logging.AbstractLogger
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal class EtsEventSender(
    val configManager: EtsConfigProvider,
    val batchSendEventRepository: BatchSender,
    val sessionTracker: SessionTracker,
    val connectionStateManager: ConnectionStatus,
    identificationApi: EasyAppIdProvider,
    val isAd: Boolean,
    val logger: AbstractLogger,
    val schedulersProvider: SchedulerProvider
) {
    val logTag = if (isAd) "[AD]" else "[PRODUCT]"

    var isInBackground = AtomicBoolean(true)
    val disposables: u.b.y.d = u.b.y.d()

    var isSending = AtomicBoolean(false)

    init {
        val emptyConsumer = u.b.b0.b.a.d
        val emptyAction = u.b.b0.b.a.c

        // Tracks whether a session is active; id 3 flips isInBackground on each change.
        sessionTracker.observeSessions()
            .p(FunctionWrapper(Session::asObservable), false, Int.MAX_VALUE)
            .w(NotSuspendedFilter).k()
            .m(StateChangeListener(
                id = 3,
                owner = this
            ), emptyConsumer, emptyAction, emptyAction).F()

        (configManager as EtsConfigManager).enabledStream
            .m(StateChangeListener(
                id = 4,
                owner = this
            ), emptyConsumer, emptyAction, emptyAction).F()

        val easyAppIdSingle = (identificationApi as AppIdentity).getEasyAppId()
        @Suppress("UNCHECKED_CAST")
        val easyAppIdStream: u.b.m<String> = if (easyAppIdSingle is u.b.b0.c.c<*>) {
            (easyAppIdSingle as u.b.b0.c.c<String>).c()
        } else {
            u.b.b0.e.f.x_2(easyAppIdSingle)
        }
            .m(u.b.a0.e_2<String> { }, emptyConsumer, emptyAction, emptyAction)

        // Only states 101 and 103 pass, so the combined stream below waits for an active session
        // before emitting.
        val activeSessionState = u.b.b0.e.e.n(
            sessionTracker.observeSessions().p(SessionToObservableMapper, false, Int.MAX_VALUE),
            ActiveStateFilter
        )
            .m(u.b.a0.e_2<Int> { }, emptyConsumer, emptyAction, emptyAction)

        val configStream = (configManager as EtsConfigManager).enabledStream
            .m(StateChangeListener(5, this), emptyConsumer, emptyAction, emptyAction)

        // Emits only after every source has emitted at least once; the app id and session state
        // are required but do not affect the result.
        u.b.m.f(
            easyAppIdStream,
            activeSessionState,
            configStream,
            connectionStateManager.observeConnectionState()
                .m(StateChangeListener(0, this), emptyConsumer, emptyAction, emptyAction),
            connectionStateManager.observeServerAvailability()
                .m(StateChangeListener(1, this), emptyConsumer, emptyAction, emptyAction),
            ReadyCombiner)
            .m(StateChangeListener(2, this), emptyConsumer, emptyAction, emptyAction).F()
    }

    fun sendPendingEvents() {
        // The getAndSet makes this a guard: only one send pipeline is built at a time, and the
        // flag is cleared again by SessionStateConsumer or when sending is disabled.
        if (!isSending.getAndSet(true)) {
            // In the background the send can start at once; in the foreground it waits for the
            // session to be suspended and then one second more.
            val foreGroundOrReadyState: u.b.s_2<Unit> = if (isInBackground.get()) {
                u.b.b0.e.f.h(u.b.b0.e.f.o(Unit), UnitConsumer(this))
            } else {
                // in the foreground, wait until the session gets suspended, then one more second
                val sessionSuspended = u.b.b0.e.e.n(
                    sessionTracker.observeSessions()
                        .p(FunctionWrapper(Session::asObservable), false, Int.MAX_VALUE),
                    SuspendStateFilter
                ).o()
                u.b.b0.e.f.p_2(
                    u.b.b0.e.f.h(
                        u.b.b0.e.f.h(sessionSuspended, unnamed.BackgroundTriggerConsumer<Int>(0, this))
                            .f(1L, TimeUnit.SECONDS, schedulersProvider.delayScheduler(), false),
                        unnamed.BackgroundTriggerConsumer<Int>(1, this)
                    ),
                    IntegerToUnitMapper
                )
            }

            // Fires after batchTimeThresholdSeconds from the current config, read when this call
            // starts, so later config changes apply only to the next round.
            val timeTrigger: u.b.s_2<Unit> = u.b.b0.e.f.p_2(
                u.b.b0.e.f.h(
                    u.b.b0.e.f.v_2(
                        configManager.getConfig().batchTimeThresholdSeconds,
                        TimeUnit.SECONDS,
                        schedulersProvider.timerScheduler()
                    ),
                    SendTriggerConsumer(this)
                ),
                ToUnitMapper
            )

            // Fires on the first event count that reaches batchThresholdCount; a count already
            // above the threshold fires at once.
            val countTrigger: u.b.s_2<Unit> = u.b.b0.e.f.p_2(
                u.b.b0.e.f.h(
                    u.b.b0.e.e.n(
                        batchSendEventRepository.observeEventCount(isAd),
                        EventCountPredicate<Long>(this)
                    ).o(),
                    EventCountConsumer<Long>(this)
                ),
                UnitMapper
            )

            // whichever trigger fires first starts the batch send
            val sources: List<u.b.s_2<Unit>> = listOf(
                foreGroundOrReadyState,
                timeTrigger,
                countTrigger
            )
            // Errors from the send are turned into -1, so SessionStateConsumer always runs and
            // always clears isSending.
            val disposable = u.b.b0.e.f.h(
                u.b.b0.e.f.j(
                    u.b.b0.e.f.a<Unit>(null, sources).o(schedulersProvider.workScheduler()),
                    BatchSendFlatMapper(this)
                ).p(ErrorToMinusOneMapper(this)),
                SessionStateConsumer(this)
            ).s()
            // Added to the shared container so that disabling sending in StateChangeListener can
            // cancel a pending round.
            u.b.b0.a.c.d(disposables.a, disposable)
        }
    }

    /**
     * Ready means enabled, connected and server available, all three at once.
     */
    private object ReadyCombiner : u.b.a0.h<String, Int, Boolean, Boolean, Boolean, Boolean> {
        override fun a(
            easyAppId: String,
            sessionState: Int,
            isEnabled: Boolean,
            isConnected: Boolean,
            isServerAvailable: Boolean
        ): Boolean = isEnabled && isConnected && isServerAvailable
    }

    /**
     * Drops states 102 and 104 before the value reaches the listener.
     */
    private object NotSuspendedFilter : u.b.a0.j<Int, Boolean> {
        override fun apply(state: Int): Boolean = state != 104 && state != 102
    }

    private object SessionToObservableMapper : u.b.a0.j<Session, u.b.m<Int>> {
        override fun apply(session: Session): u.b.m<Int> = session.asObservable()
    }

    private object ActiveStateFilter : u.b.a0.k<Int> {
        override fun test(state: Int): Boolean = state == 101 || state == 103
    }

}
