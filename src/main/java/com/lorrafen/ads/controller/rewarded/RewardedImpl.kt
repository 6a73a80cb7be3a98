/*
 * Tracks one rewarded ad as an integer state machine, publishing every state through a
 * BehaviorSubject and logging an event for most of them. Subclasses move it forward with
 * requestState, which checks the transition under a lock and may insert the reward state 6 just
 * before a close (7). setState stamps the time of state 3 and the reward flag before emitting. A
 * TrackedStateHandler watching the same subject can push corrective states directly. show must run
 * before any state that logs the placement, and destroy ends the stream with state 8.
 */
package com.lorrafen.ads.controller.rewarded

import android.app.Activity
import android.os.SystemClock
import androidx.annotation.Keep
import ads.session.AdNetwork
import app.ads.rewarded.NativeAd
import app.ads.rewarded.TrackedStateHandler
import app.ads.rewarded.tracking.EventLogger
import ad.impression.ImpressionData2
import session.SessionTracker
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal abstract class RewardedImpl(
    final override val impressionData: ImpressionData2,
    protected val logger: EventLogger,
    protected val sessionTracker: SessionTracker
) : NativeAd {

    protected val adTag: String = "[AD: ${impressionData.network}]"

    /**
     * Volatile so isShowing and the handler see the latest write from setState without taking the
     * lock.
     */
    @Volatile
    private var state: Int = 0

    private val lock = ReentrantLock()
    /**
     * Seeded with the initial 0, so every subscriber first receives the current state.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    /**
     * Set when state 3 is entered; requestState measures the 12000 ms reward rule from it.
     */
    private var loadedAtMillis: Long = 0L
    private var rewardGranted: Boolean = false

    private lateinit var placement: String

    @Keep
    private val stateFix: TrackedStateHandler = object : TrackedStateHandler(stateObservable = stateSubject) {
        // Corrects the state when an observed event does not match it
        override fun onRetry(newState: Int) {
            // Example: while the state is 2, an incoming 2 becomes 3, so the impression is logged;
            // any other pairing returns without a change.
            val state = when {
                // An expiry seen while showing (2) is turned into a failed show (4).
                newState == 1 &&
                        this@RewardedImpl.state == 2 ->
                    4
                // A state 2 seen while already showing marks the ad shown (3).
                newState == 2 &&
                        this@RewardedImpl.state == 2 ->
                    3
                // A state 3 seen while the ad is showing is treated as a close (7).
                newState == 3 &&
                        isShowing() ->
                    7
                else -> return
            }

            // Goes straight to setState, so it skips both the lock and the transition table in
            // requestState.
            setState(state)
        }
    }

    /**
     * The subscription is not stored; it lives as long as the subject and stops at onComplete in
     * destroy.
     */
    init {
        // Maps each state to its log call. States 4 to 7 read placement, so they must only be
        // emitted after show() has set it, or lateinit throws.
        @Suppress("UNUSED")
        stateSubject
            .doOnNext {
                when (it) {
                    1 -> logger.onExpired()
                    4 -> logger.onViewFailed(placement)
                    3 -> logger.onImpression(placement)
                    5 -> logger.onClick(placement)
                    6 -> logger.onFinished(placement)
                    7 -> logger.onClosed(placement)
                }
            }
            .subscribe()
    }

    override fun observeState(): Observable<Int> {
        return stateSubject
    }

    override fun isShowing(): Boolean {
        // States 2, 3, 5 and 6 count as showing; 0, 1, 4, 7 and 8 do not.
        return state == 2 || state == 3 || state == 5 || state == 6
    }

    override fun show(placement: String, activity: Activity): Boolean {
        // Assigned before the request so later log calls can read it, even when the request is
        // then rejected.
        this.placement = placement
        // Succeeds only from state 0.
        return requestState(2)
    }

    override fun destroy() {
        // The check and onComplete run under the lock, so a second destroy does nothing.
        lock.withLock {
            if (state != 8) {
                setState(8)
                stateSubject.onComplete()
            }
        }
    }

    /**
     * Returns whether the move was made. Repeating the current state is rejected. Example: from 3,
     * a request for 5 passes; from 0, a request for 3 fails because 3 needs 2 first.
     */
    protected fun requestState(state: Int): Boolean {
        lock.withLock {
            // States 1, 4, 7 and 8 are final; 8 is only set by destroy()
            val isStateAllowed = !(this.state == state || state == 8 ||
                    this.state == 1 ||
                    this.state == 4 ||
                    this.state == 7 ||
                    this.state == 8 ||
                    state == 1 && this.state != 0 ||
                    state == 2 && this.state != 0 ||
                    state == 3 && this.state != 2 ||
                    state == 4 && this.state < 2 ||
                    state == 5 && this.state < 3 ||
                    state == 6 && this.state < 3 ||
                    state == 7 && this.state < 2)

            // apply hands back the same boolean after acting on it.
            return isStateAllowed.apply {
                if (this) {
                    // Grants the reward before state 7 when it was not granted yet
                    if (state == 7) {
                        // Example: state 3 set at 1000 ms and close requested at 14000 ms gives
                        // 13000, which is at least 12000, so in session 1 on another network 6 is
                        // emitted before 7.
                        if (!rewardGranted &&
                            (this@RewardedImpl.state == 3 ||
                                    this@RewardedImpl.state == 5) &&
                            sessionTracker.getCurrentSession().id == 1 &&
                            impressionData.network != AdNetwork.ADMOB &&
                            impressionData.network != AdNetwork.ADMOB_POSTBID &&
                            impressionData.network != AdNetwork.FACEBOOK &&
                            SystemClock.elapsedRealtime() - loadedAtMillis >= 12000
                        ) {
                            setState(6)
                        }
                    }
                    setState(state)
                }
            }
        }
    }

    protected fun isRewardGranted(): Boolean = rewardGranted

    /**
     * Not locked itself; requestState and destroy call it under the lock, the handler without it.
     */
    protected fun setState(state: Int) {
        this.state = state
        if (state == 3) {
            loadedAtMillis = SystemClock.elapsedRealtime()
        } else if (state == 6) {
            rewardGranted = true
        }
        // Emitted last, so subscribers see the timestamp and reward flag already updated.
        stateSubject.onNext(state)
    }
}
