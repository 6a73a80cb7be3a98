/*
 * Schedules batch uploads of stored events for one channel, ad or product as chosen by isAd. The
 * init block subscribes to session, config and connection streams. StateChangeListener handles
 * each update: it keeps isInBackground in step with the session, and it calls sendPendingEvents
 * when combined readiness turns true in the foreground. sendPendingEvents races three triggers and
 * hands the winner to BatchSendFlatMapper, whose callable calls sendBatch, and the result code
 * goes to SessionStateConsumer. isSending is the shared guard: it is claimed on entry and released
 * by SessionStateConsumer or by listenConfig, so a call made while a round is pending does
 * nothing.
 */
package app.events.dispatch

import app.events.config.EtsConfigManager
import app.events.config.EtsConfigProvider
import e.a.e.a.sync.BatchSender
import analytics.ets.common.SchedulerProvider
import analytics.ets.connection.ConnectionStatus
import e.a.identity.AppIdentity
import e.a.identity.EasyAppIdProvider
import session.Session
import session.SessionState
import session.SessionTracker
import app.logging.AbstractLogger
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.SerialDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Function5
import io.reactivex.functions.Predicate
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.fuseable.FuseToObservable
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.single.SingleAmb
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleJust
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleTimer
import io.reactivex.internal.operators.single.SingleToObservable
import unnamed.BackgroundTriggerConsumer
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
    /**
     * Prefix for the messages built in StateChangeListener and EventCountConsumer.
     */
    val logTag = if (isAd) "[AD]" else "[PRODUCT]"

    /**
     * Starts true, so a send requested before the first session update takes the immediate path.
     */
    var isInBackground = AtomicBoolean(true)
    /**
     * Holds the current round's subscription; setting a new one disposes the previous one, and
     * listenConfig sets null to cancel a pending round.
     */
    val disposables: SerialDisposable = SerialDisposable()

    /**
     * getAndSet in sendPendingEvents claims it; SessionStateConsumer and listenConfig release it.
     */
    var isSending = AtomicBoolean(false)

    init {
        val emptyConsumer = Functions.emptyConsumer<Any>()
        val emptyAction = Functions.EMPTY_ACTION

        // distinctUntilChanged drops repeats, so two non-matching states followed by 102 give
        // true, true, false and the listener sees only true and then false.
        sessionTracker.observeSessions()
            .flatMap(FunctionWrapper(Session::asObservable), false, Int.MAX_VALUE)
            .map(NotSuspendedFilter).distinctUntilChanged()
            .doOnNext(StateChangeListener(
                id = 3,
                owner = this
            )).subscribe()

        (configManager as EtsConfigManager).enabledStream
            .doOnNext(StateChangeListener(
                id = 4,
                owner = this
            )).subscribe()

        // The app id is only a readiness input: combineLatest waits for it to emit once, and
        // ReadyCombiner ignores its value.
        val easyAppIdSingle = (identificationApi as AppIdentity).getEasyAppId()
        // A Single that supports fusion is turned straight into an Observable; any other is
        // wrapped in SingleToObservable, and either way the id is emitted once.
        @Suppress("UNCHECKED_CAST")
        val easyAppIdStream: Observable<String> = if (easyAppIdSingle is FuseToObservable<*>) {
            (easyAppIdSingle as FuseToObservable<String>).fuseToObservable()
        } else {
            SingleToObservable(easyAppIdSingle)
        }
            .doOnNext(Consumer<String> { })

        // combineLatest cannot emit until a session has been STARTED or MERGED; later states that
        // fail the filter leave the last accepted value in place.
        val activeSessionState = ObservableFilter(
            sessionTracker.observeSessions().flatMap(SessionToObservableMapper, false, Int.MAX_VALUE),
            ActiveStateFilter
        )
            .doOnNext(Consumer<Int> { })

        val configStream = (configManager as EtsConfigManager).enabledStream
            .doOnNext(StateChangeListener(5, this))

        // Once every input has emitted, readiness is recomputed on each new value; listener id 2
        // then starts a round if the result is true and the app is in the foreground.
        Observable.combineLatest(
            easyAppIdStream,
            activeSessionState,
            configStream,
            connectionStateManager.connectionStateChanges()
                .doOnNext(StateChangeListener(0, this)),
            connectionStateManager.serverAvailabilityChanges()
                .doOnNext(StateChangeListener(1, this)),
            ReadyCombiner)
            .doOnNext(StateChangeListener(2, this)).subscribe()
    }

    /**
     * Builds three Single triggers and races them with SingleAmb, so the first to signal decides
     * and the others are disposed. sendBatch then runs on the background scheduler, any error
     * becomes -1, and SessionStateConsumer gets the code, clears isSending and may call this
     * method again.
     */
    fun sendPendingEvents() {
        if (!isSending.getAndSet(true)) {
            // SingleJust succeeds on subscription, so in the background this trigger wins at once
            // and the timer and count are not waited for.
            val foreGroundOrReadyState: Single<Unit> = if (isInBackground.get()) {
                SingleDoOnSuccess(SingleJust(Unit), UnitConsumer<Unit>(this))
            } else {
                // in the foreground, wait until the session gets suspended, then one more second
                val sessionSuspended = ObservableFilter(
                    sessionTracker.observeSessions()
                        .flatMap(FunctionWrapper(Session::asObservable), false, Int.MAX_VALUE),
                    SuspendStateFilter
                ).firstOrError()
                // BackgroundTriggerConsumer 0 runs when the state arrives and 1 runs after the
                // delay; IntegerToUnitMapper then gives Unit so this trigger matches the others.
                SingleMap(
                    SingleDoOnSuccess(
                        SingleDoOnSuccess(sessionSuspended, BackgroundTriggerConsumer<Int>(0, this))
                            .delay(1L, TimeUnit.SECONDS, schedulersProvider.computation(), false),
                        BackgroundTriggerConsumer<Int>(1, this)
                    ),
                    IntegerToUnitMapper
                )
            }

            // batchTimeThresholdSeconds is read when the round is built, so a config change
            // applies only from the next round; with 30, the send starts at most 30 s later unless
            // another trigger wins first.
            val timeTrigger: Single<Unit> = SingleMap(
                SingleDoOnSuccess(
                    SingleTimer(
                        configManager.config.batchTimeThresholdSeconds,
                        TimeUnit.SECONDS,
                        schedulersProvider.computation()
                    ),
                    SendTriggerConsumer<Long>(this)
                ),
                ToUnitMapper
            )

            // Succeeds on the first count at or above batchThresholdCount; with a threshold of 50,
            // the counts 12, 49 and 50 fire on 50.
            val countTrigger: Single<Unit> = SingleMap(
                SingleDoOnSuccess(
                    ObservableFilter(
                        batchSendEventRepository.observeCount(isAd),
                        EventCountPredicate<Long>(this)
                    ).firstOrError(),
                    EventCountConsumer<Long>(this)
                ),
                UnitMapper
            )

            // whichever trigger fires first starts the batch send
            val sources: List<Single<Unit>> = listOf(
                foreGroundOrReadyState,
                timeTrigger,
                countTrigger
            )
            // observeOn moves sendBatch off the trigger's thread, and the stored disposable lets
            // listenConfig cancel the round.
            val disposable = SingleDoOnSuccess(
                SingleFlatMap(
                    SingleAmb<Unit>(null, sources).observeOn(schedulersProvider.background()),
                    BatchSendFlatMapper(this)
                ).onErrorReturn(ErrorToMinusOneMapper(this)),
                SessionStateConsumer(this)
            ).subscribe()
            disposables.set(disposable)
        }
    }

    /**
     * Only the three flags decide readiness; the id and session state must have emitted, but their
     * values are ignored.
     */
    private object ReadyCombiner : Function5<String, Int, Boolean, Boolean, Boolean, Boolean> {
        override fun apply(
            easyAppId: String,
            sessionState: Int,
            isEnabled: Boolean,
            isConnected: Boolean,
            isServerAvailable: Boolean
        ): Boolean = isEnabled && isConnected && isServerAvailable
    }

    /**
     * True for any state except 102 and 104; the sender treats true as being in the foreground.
     */
    private object NotSuspendedFilter : Function<Int, Boolean> {
        override fun apply(state: Int): Boolean = state != 104 && state != 102
    }

    private object SessionToObservableMapper : Function<Session, Observable<Int>> {
        override fun apply(session: Session): Observable<Int> = session.asObservable()
    }

    /**
     * Lets through STARTED and MERGED only.
     */
    private object ActiveStateFilter : Predicate<Int> {
        override fun test(state: Int): Boolean = state == SessionState.STARTED || state == SessionState.MERGED
    }

}
