/*
 * Turns integer callback events into a state kept in a BehaviorSubject, which starts at 0 and
 * replays its latest value to new subscribers.
 */
package ad.interstitial.controller

import io.reactivex.subjects.BehaviorSubject

class InterstitialState {

    val state: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    // Maps incoming callback events to the published state.
    fun handleEvent(event: Int) {
        when (event) {
            0 -> {
                // Repeated 0 events while the state is already 1 emit nothing.
                if (state.value != 1) state.onNext(1)
            }
            3 -> state.onNext(2)
            4, 6 -> state.onNext(4)
            5 -> state.onNext(3)
            7 -> state.onNext(0)
        }
    }

    init {

        state.doOnNext(StateConsumer).subscribe()

    }

}
