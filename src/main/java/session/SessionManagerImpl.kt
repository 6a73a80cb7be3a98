/*
 * Drives one current session through STARTED, MAY_STOP, MERGED and STOPPED using two inputs:
 * activity events from ActivityTracker, and screen-off or user-present broadcasts. Both inputs are
 * funneled into the synchronized transitionTo. A main-looper Handler supplies the delayed stop
 * timeout and the delayed teardown of the broadcast subscription; handleMessage routes these back
 * into transitionTo or dispose. Each new session is published on sessionSubject, whose per-session
 * state streams feed observeInForeground. Entering STARTED starts SessionService, and entering
 * STOPPED stops it.
 */
package session

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import app.lifecycle.activity.ActivityTracker
import module.LifecycleModule
import com.lorrafen.lifecycle.session.SessionService
import com.lorrafen.web.rx.BroadcastObservable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

internal class SessionManagerImpl(
    context: Context,
    activityTracker: ActivityTracker
) : Handler.Callback, SessionTracker {

    private val app: Application = context.applicationContext as Application
    internal val handler = Handler(Looper.getMainLooper(), this)
    private val sessionStore = SessionStore(context)
    private val keyguardManager =
        context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    private val powerManager =
        context.getSystemService(Context.POWER_SERVICE) as? PowerManager

    /**
     * Delay before a MAY_STOP session is stopped. It is also the base of the 13 000 ms delay for
     * tearing down the broadcast subscription.
     */
    private var timeoutMillis = 10_000L
    /**
     * Starts as STOPPED with the stored counters unchanged; the counters advance only when the
     * first STARTED transition creates a fresh session.
     */
    private var session = SessionImpl(
        Pair(sessionStore.getTotalCount(), sessionStore.getProcessCount()),
        SessionState.STOPPED
    )
    /**
     * Replays the latest session to new subscribers, so each observer receives the current session
     * first.
     */
    private val sessionSubject = BehaviorSubject.createDefault<Session>(session)

    private val sessionObservable: Observable<Intent>
    /**
     * Non-null while the broadcast stream is subscribed. It is reset to null on teardown so that
     * event 100 knows to resubscribe.
     */
    private var pendingDisposable: Disposable? = null

    private companion object {
        const val MESSAGE_TIME_OUT = 100500
        const val MESSAGE_DISPOSE_PENDING = 100501
    }

    init {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Screen-off moves the session to MAY_STOP unless isUserActive still reports an active
        // user. User-present moves it to STARTED only when some activity is resumed.
        sessionObservable = Observable.create(BroadcastObservable(context, filter))
            .filter(ForegroundFilter(activityTracker))
            .doOnNext { intent ->
                intent.action?.let { action ->
                    if (Intent.ACTION_SCREEN_OFF == action && !isUserActive()) {
                        LifecycleModule.instance.logVerbose { "Action: ${action}" }
                        transitionTo(SessionState.MAY_STOP)
                    } else if (Intent.ACTION_USER_PRESENT == action &&
                        activityTracker.getResumedCount() > 0
                    ) {
                        LifecycleModule.instance.logVerbose { "Action: ${action}" }
                        transitionTo(SessionState.STARTED)
                    }
                }
            }

        // Subscribed right away and kept until MESSAGE_DISPOSE_PENDING fires.
        pendingDisposable = sessionObservable.subscribe()

        activityTracker
            .activityChanges
            .doOnNext { event ->
                val eventId = event.first
                when (eventId) {
                    100 -> {
                        // On event 100 with exactly one activity, cancel any queued teardown, and
                        // resubscribe if the teardown has already run.
                        if (activityTracker.getActivityCount() == 1) {
                            handler.removeMessages(MESSAGE_DISPOSE_PENDING)
                            if (pendingDisposable == null) {
                                pendingDisposable = sessionObservable.subscribe()
                            }
                        }
                    }
                    202 -> {
                        if (activityTracker.getActivityCount() == 0) {
                            // With the default timeout this is 13 000 ms, 3 000 ms longer than the
                            // MAY_STOP timeout.
                            val delay = timeoutMillis + 3000 //add some extra 3 seconds
                            // Clearing first keeps at most one teardown queued and restarts its
                            // delay.
                            handler.removeMessages(MESSAGE_DISPOSE_PENDING)
                            handler.sendEmptyMessageDelayed(MESSAGE_DISPOSE_PENDING, delay)
                        }
                    }
                    101 -> {
                        transitionTo(SessionState.STARTED)
                    }
                    201 -> {
                        // Requires that no activity is started and that no configuration change is
                        // in progress, so a rotation does not begin a stop countdown.
                        if ((activityTracker.getStartedCount() == 0)
                            && !activityTracker.isChangingConfigurations()
                        ) {
                            transitionTo(SessionState.MAY_STOP)
                        }
                    }
                }
            }
            .subscribe()
    }

    override fun getCurrentSession(): Session = session

    override fun observeSessions(): Observable<Session> = sessionSubject

    /**
     * flatMap subscribes to the state stream of every published session, and distinctUntilChanged
     * collapses repeats. For example, the initial STOPPED session yields false. A new session
     * moving STARTED, MAY_STOP, MERGED then maps to true, true, true and emits a single true.
     */
    override fun observeInForeground(): Observable<Boolean> {
        return sessionSubject
            .flatMap(AsObservable.instance)
            .map(NotStoppedPredicate.instance)
            .distinctUntilChanged()
    }

    /**
     * MAY_STOP and MERGED still count as active.
     */
    override fun isActive(): Boolean {
        return session.state != SessionState.STOPPED
    }

    /**
     * The user counts as active when the screen is interactive and the keyguard is not in
     * restricted input mode. A missing PowerManager counts as interactive, and a missing
     * KeyguardManager counts as not restricted.
     */
    private fun isUserActive(): Boolean {
        val interactive = powerManager?.isInteractive != false
        val unlocked = keyguardManager?.inKeyguardRestrictedInputMode() ?: false
        return interactive && !unlocked
    }

    @Synchronized
    internal fun transitionTo(newState: Int) {
        // A request for the current state is a no-op, so nothing is re-emitted and the service is
        // not restarted.
        if (newState == session.state) {
            return
        }

        // We have to check userActive status manually.
        if (newState == SessionState.STARTED && !isUserActive()) {
            return
        }

        // A stopped session can only be left by starting a new one.
        if (session.state == SessionState.STOPPED && newState != SessionState.STARTED) {
            return
        }

        when (session.state) {
            SessionState.STARTED -> {
                // The recursive call is allowed because @Synchronized locks are reentrant. Going
                // from STARTED to STOPPED first enters MAY_STOP and queues the timeout, then sets
                // STOPPED; the second when cancels that timeout and stops the service. Observers
                // therefore see STARTED, MAY_STOP, STOPPED.
                if (newState == SessionState.STOPPED) {
                    transitionTo(SessionState.MAY_STOP) //by chain
                }
                session.setState(newState)
            }
            SessionState.MAY_STOP -> {
                // Returning before the timeout keeps the same session but marks it MERGED, and the
                // second when cancels the pending stop.
                if (newState == SessionState.STARTED) {
                    session.setState(SessionState.MERGED)
                } else {
                    session.setState(newState)
                }
            }
            SessionState.MERGED -> {
                when (newState) {
                    SessionState.STARTED -> return //ignore onResume, onUserPresent etc.
                    // Stopping from MERGED also passes through MAY_STOP, exactly as it does from
                    // STARTED.
                    SessionState.STOPPED -> {
                        transitionTo(SessionState.MAY_STOP)
                        session.setState(newState)
                    }
                    else -> {
                        session.setState(newState)
                    }
                }
            }
            SessionState.STOPPED -> {
                // Leaving STOPPED always creates a new SessionImpl with freshly advanced counters
                // and publishes it; the old session stays STOPPED.
                val ids = sessionStore.nextSessionIds()
                session = SessionImpl(ids, SessionState.STARTED)
                sessionSubject.onNext(session)
            }
        }

        // These side effects depend on the resulting state and run only after that state has been
        // set.
        when (session.state) {
            SessionState.STARTED -> {
                app.startService(Intent(app, SessionService::class.java))
            }
            SessionState.MAY_STOP -> {
                val delay = timeoutMillis
                // Dropping any earlier timeout makes MAY_STOP last timeoutMillis from its latest
                // entry.
                handler.removeMessages(MESSAGE_TIME_OUT)
                handler.sendEmptyMessageDelayed(MESSAGE_TIME_OUT, delay)
            }
            SessionState.MERGED -> {
                handler.removeMessages(MESSAGE_TIME_OUT)
            }
            SessionState.STOPPED -> {
                handler.removeMessages(MESSAGE_TIME_OUT)
                app.stopService(Intent(app, SessionService::class.java))
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            MESSAGE_TIME_OUT -> {
                // This message arrives timeoutMillis after entering MAY_STOP. It is removed on
                // entering MERGED or STOPPED, and a late arrival while STOPPED hits the same-state
                // guard.
                transitionTo(SessionState.STOPPED)
            }
            MESSAGE_DISPOSE_PENDING -> {
                pendingDisposable?.dispose()
                pendingDisposable = null
            }
        }
        // Returning false lets the Handler also dispatch the message to its own handleMessage.
        return false
    }
}
