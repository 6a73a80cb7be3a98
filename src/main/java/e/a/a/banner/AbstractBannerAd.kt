/*
 * Holds a banner ad's lifecycle state and publishes each change through a BehaviorSubject, which
 * also gives new subscribers of getStates the current value first. Subclasses move the state with
 * setState, while destroy is the one path to the final state 3 and also completes the stream. A
 * subscription made at construction reports states 1 and 2 to the listener as impression and
 * click.
 */
package e.a.a.banner

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import banner.analytics.AdLifecycleListener
import ad.impression.ImpressionData2
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Default base class for all implementations of [BannerAd] interface.
 */
internal abstract class AbstractBannerAd(
    private val impressionData: ImpressionData2,
    private val logger: AdLifecycleListener
) : BannerAd {

    /** Current state: 1 and 2 are logged as impression and click, 3 is final (destroyed). */
    @Volatile
    private var state = 0

    protected val tag: String = "[AD: ${impressionData.network}]"

    private val stateSubject = BehaviorSubject.createDefault(state)

    private val states: Observable<Int> = stateSubject

    private val lock = ReentrantLock()

    init {
        states
            .doOnNext {
                when (it) {
                    1 -> logger.onImpressionShown()
                    2 -> logger.onClicked()
                }
            }
            .subscribe()
    }

    override fun isLoaded(): Boolean {
        return state == 1
                || state == 2
    }

    protected fun setState(newState: Int) =
        lock.withLock {
            // Refuses a repeat, any move to or out of 3, a second impression once the state is 1
            // or 2, and a click before an impression; for example, from 0, setState(2) returns
            // false, setState(1) returns true, and then setState(2) returns true.
            if (state == newState
                || newState == 3
                || state == 3
                || (newState == 1 && state >= 1)
                || (newState == 2 && state < 1)
            ) return@withLock false

            state = newState
            stateSubject.onNext(newState)
            true
        }

    override fun getStates(): Observable<Int> = states

    override fun getImpressionData(): ImpressionData2 = impressionData

    override fun destroy() {
        lock.withLock {
            if (state == 3) return

            state = 3
            stateSubject.onNext(3)
            stateSubject.onComplete()
        }
    }
}
