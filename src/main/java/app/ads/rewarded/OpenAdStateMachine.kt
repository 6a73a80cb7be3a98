/*
 * Turns app and activity visibility changes into one published Int state kept in a BehaviorSubject
 * that starts at 0 and logs every value. Each setter stores its visibility first, then feeds that
 * same value through a fixed mapping, but only while the other side is VISIBLE or GONE.
 */
package app.ads.rewarded

import android.view.View
import app.ads.rewardedlog.RewardedLogTag
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

internal class OpenAdStateMachine {

    /**
     * Subscribers receive the latest value at once, and the default 0 is also the first value
     * logged.
     */
    val stateSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    private var appVisibility: Int = View.GONE
    private var activityVisibility: Int = View.GONE

    init {
        stateSubject
            .doOnNext(StateObserver)
            .subscribe()
    }

    // Maps an incoming source state to the published state; other values are ignored.
    private fun updateState(state: Int) {
        // With the Android View constants, VISIBLE (0) publishes 1, INVISIBLE (4) publishes 5, and
        // GONE (8) publishes 1 or 0.
        when (state) {
            0 -> {
                // Only this branch skips a repeat, so a second 0 input adds no duplicate 1, while
                // the other branches re-emit equal values.
                if (stateSubject.value != 1) {
                    stateSubject.onNext(1)
                }
            }
            3 -> {
                stateSubject.onNext(2)
            }
            4, 7 -> {
                stateSubject.onNext(5)
            }
            5 -> {
                stateSubject.onNext(3)
            }
            6 -> {
                stateSubject.onNext(4)
            }
            8 -> {
                if (appVisibility == View.VISIBLE || activityVisibility == View.VISIBLE) {
                    stateSubject.onNext(1)
                } else {
                    stateSubject.onNext(0)
                }
            }
        }
    }

    fun setAppVisibility(value: Int) {
        appVisibility = value
        // An INVISIBLE activity keeps app changes from publishing, although appVisibility is still
        // updated.
        if (activityVisibility == View.VISIBLE || activityVisibility == View.GONE) {
            updateState(value)
        }
    }

    fun setActivityVisibility(value: Int) {
        activityVisibility = value
        if (appVisibility == View.VISIBLE || appVisibility == View.GONE) {
            updateState(value)
        }
    }

    private object StateObserver : Consumer<Int> {

        override fun accept(state: Int) {
            RewardedLogTag.logVerbose { "state=$state" }
        }
    }
}
