/*
 * Holds the current open ad state in a BehaviorSubject that starts at 0 and replays its latest
 * value to new subscribers. It logs every emission.
 */
package app.ads.openad

import app.openad.analytics.OpenAdLogger
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

/**
 * Transitions Open ad state.
 */
internal class OpenAdStateHolder {

    val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    init {
        stateSubject.doOnNext(StateLogger)
                .subscribe()
    }

    object StateLogger : Consumer<Int> {
        override fun accept(it: Int?) {
            OpenAdLogger.apply {
                log { "OpenAdState: $it" }
            }
        }
    }

    /**
     * Maps events to states: 3 gives 2, 4 and 6 give 4, 5 gives 3, 7 gives 0. Event 0 gives 1 only
     * if the state is not already 1, and any other event changes nothing.
     */
    fun transition(event: Int) {
        when (event) {
            0 -> {
                // Do not emit same state twice
                if (stateSubject.value != 1) {
                    stateSubject.onNext(1)
                }
            }
            3 -> stateSubject.onNext(2)
            4, 6 -> stateSubject.onNext(4)
            5 -> stateSubject.onNext(3)
            7 -> stateSubject.onNext(0)
        }
    }
}
