/*
 * Keeps the lifecycle of one open ad as an integer state that is guarded by a lock and published
 * through a BehaviorSubject, with the same transition rules as the interstitial base. A four-hour
 * timer started at construction tries to expire the ad. show cancels that timer once the ad
 * reaches 2, and destroy forces 7 and also cancels it. The logger receives emitted states 1, 3, 4
 * and 6.
 */
package com.lorrafen.ads.controller.openad

import android.app.Activity
import androidx.annotation.Keep
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import ads.session.AdNetwork
import app.ads.openad.OpenAd
import app.ads.openad.OpenAdPresenter
import app.openad.logging.AdLogger
import ad.impression.ImpressionId
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Base implementation of OpenAd
 */
@Suppress("PrivatePropertyName")
internal abstract class OpenAdImpl(
    private val adNetwork: AdNetwork,
    val impressionId: ImpressionId,
    private val logger: AdLogger
) : OpenAd {

    @Volatile
    private var state: Int = 0

    private val tag = "[AD: $adNetwork]"

    private val lock = ReentrantLock()

    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    /**
     * Turns listener events into ad state changes
     */
    @Suppress("unused")
    @Keep
    private val stateFix: OpenAdPresenter = object : OpenAdPresenter(stateObservable = stateSubject) {
        // 1 while in 2 becomes 4, 2 while in 2 becomes 3, and 3 while showing becomes 6. setState
        // bypasses the transition rules.
        override fun onRetry(newState: Int) {
            // Replace related internal states to external
            val mappedState = when {
                (newState == 1 && state == 2) -> 4

                (newState == 2 && state == 2) -> 3

                (newState == 3 && isShowing()) -> 6

                else -> return
            }

            setState(mappedState)
        }
    }

    private var timeoutDisposable: Disposable? = null

    /**
     * The timer fires on an RxJava scheduler thread, which is why state is volatile and only
     * changed under the lock. The move to 1 succeeds only if the ad is still in 0.
     */
    init {
        // Expire the ad if it is not shown within 4 hours
        timeoutDisposable = Completable.timer(4L, TimeUnit.HOURS)
            .doOnComplete { tryChangeState(1) }
            .subscribe()

        // Unlike the interstitial, state 5 is not logged here.
        stateSubject.doOnNext { state ->
            when (state) {
                1 -> logger.onExpired()
                3 -> logger.onImpression()
                4 -> logger.onViewFailed()
                6 -> logger.onClosed()
            }
        }.subscribe()
    }

    override fun isShowing(): Boolean {
        return state == 2 ||
                state == 3 ||
                state == 5
    }

    final override fun getInfo(): AdNetwork {
        return adNetwork
    }

    override fun getStates(): Observable<Int> {
        return stateSubject
    }

    override fun show(activity: Activity): Boolean {
        // Only a successful move from 0 to 2 cancels the timer, and a refused show leaves it
        // running.
        val isShown = tryChangeState(2)
        if (isShown) {
            timeoutDisposable?.dispose()
            timeoutDisposable = null
        }
        return isShown
    }

    override fun destroy() {
        lock.lock()
        // 7 bypasses tryChangeState, which refuses it, and the check makes sure the subject
        // completes and the timer is disposed only once.
        if (state != 7) {
            setState(7)
            stateSubject.onComplete()
            timeoutDisposable?.dispose()
            timeoutDisposable = null
        }
        lock.unlock()
    }

    /**
     * Try to change ad state if transition is legal
     */
    protected fun tryChangeState(newState: Int): Boolean {
        val isLegal: Boolean
        lock.lock()
        val currentState = state
        // 1, 4, 6 and 7 are final states
        isLegal = when {
            currentState == newState -> false
            newState == 7 -> false
            currentState == 1 -> false
            currentState == 4 -> false
            currentState == 6 -> false
            currentState == 7 -> false
            newState == 1 && currentState != 0 -> false
            newState == 2 && currentState != 0 -> false
            newState == 3 && currentState != 2 -> false
            newState == 4 && currentState < 2 -> false
            newState == 5 && currentState < 3 -> false
            newState == 6 && currentState < 2 -> false
            else -> {
                setState(newState)
                true
            }
        }
        lock.unlock()
        return isLegal
    }

    /**
     * @see tryChangeState
     */
    protected fun setState(newState: Int) {
        state = newState
        stateSubject.onNext(newState)
    }
}
