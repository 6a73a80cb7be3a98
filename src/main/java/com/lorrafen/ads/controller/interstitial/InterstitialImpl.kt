/*
 * Keeps the lifecycle of one interstitial as an integer state that is guarded by a lock and
 * published through a BehaviorSubject. canShow records the placement and moves the ad from 0 to 2,
 * the presenter callback maps later events onto 3, 4 and 6, and destroy forces 7. The logger
 * receives each emitted state, so logging follows the order of the transitions.
 */
package com.lorrafen.ads.controller.interstitial

import androidx.annotation.Keep
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import ad.interstitial.controller.InterstitialController
import app.ads.openad.OpenAdPresenter
import ad.interstitial.controller.tracking.InterstitialLogger
import ad.impression.ImpressionData2
import java.util.concurrent.locks.ReentrantLock

/**
 * Base implementation of interstitial
 */
internal abstract class InterstitialImpl(
    private val impressionData: ImpressionData2,
    private val logger: InterstitialLogger,
) : InterstitialController {

    @Volatile
    private var state: Int = 0

    private val tag = "[AD: ${impressionData.network}]"

    private val lock = ReentrantLock()

    /**
     * Replays the latest state to each new subscriber, starting with 0.
     */
    private val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(state)

    /**
     * Turns listener events into ad state changes
     */
    @Suppress("unused")
    @Keep
    private val stateFix: OpenAdPresenter = object : OpenAdPresenter(stateObservable = stateSubject) {
        // Maps an event code against the current state: 1 while in 2 becomes 4, 2 while in 2
        // becomes 3, and 3 while showing becomes 6, and any other pair is ignored. setState is
        // called directly, so tryChangeState's rules are skipped.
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

    init {
        // States 4, 3, 5 and 6 read placement, which only canShow assigns.
        stateSubject.doOnNext { state ->
            when (state) {
                1 -> logger.onExpired()
                4 -> logger.onShowFailed(placement)
                3 -> logger.onShown(placement)
                5 -> logger.onClicked(placement)
                6 -> logger.onClosed(placement)
            }
        }.subscribe()
    }

    private lateinit var placement: String

    override fun isShowing(): Boolean {
        return state == 2 ||
                state == 3 ||
                state == 5
    }

    /**
     * placement is stored even when the move to 2 is refused.
     */
    override fun canShow(placement: String): Boolean {
        this.placement = placement
        return tryChangeState(2)
    }

    final override fun getAdData(): ImpressionData2 = impressionData

    override fun observeState(): Observable<Int> {
        return stateSubject
    }

    override fun destroy() {
        lock.lock()
        // 7 is set here directly because tryChangeState refuses it, and the check keeps the
        // subject from completing twice.
        if (state != 7) {
            setState(7)
            stateSubject.onComplete()
        }
        lock.unlock()
    }

    /**
     * Try to change ad state if transition is legal
     */
    protected fun tryChangeState(newState: Int): Boolean {
        val isLegal: Boolean

        // States are emitted while the lock is held, and because the lock is reentrant, a
        // subscriber on this thread that calls back in is not blocked. For example, 3 to 5 is
        // legal, 2 to 5 fails because 2 < 3, and 0 to 4 fails.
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
        this.state = newState
        stateSubject.onNext(newState)
    }
}
