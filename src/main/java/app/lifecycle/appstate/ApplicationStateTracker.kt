/*
 * Derives an app-wide state from the activity tracker's stream: 101 when a start leaves exactly
 * one started activity, 100 when a stop leaves none, ignoring events while configurations change.
 * The subscription starts at construction; updateState emits only real changes on a PublishSubject
 * that observeForeground exposes.
 */
package app.lifecycle.appstate

import android.app.Application
import android.content.Context
import app.lifecycle.activity.ActivityTracker
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Helper class for analyzing application state.
 */
internal class ApplicationStateTracker(context: Context, activityTracker: ActivityTracker) :
    ApplicationStateSource {

    private var activityState: Int = 100
    private val stateSubject: PublishSubject<Int> = PublishSubject.create()

    init {
        // the application context has to be an Application
        context.applicationContext as Application
        activityTracker.activityChanges
            .filter { activityTracker.isChangingConfigurations()
                .not() }
            .doOnNext {
                when (it.first) {
                    // an activity was started
                    101 -> {
                        val startedActivitiesCount = activityTracker.getStartedCount()
                        // Exactly 1 means only the first started activity flips the state; a
                        // second activity starting gives a count of 2 and changes nothing.
                        if (startedActivitiesCount == 1) {
                            updateState(101)
                        }
                    }

                    // an activity was stopped
                    201 -> {
                        val startedActivitiesCount = activityTracker.getStartedCount()
                        if (startedActivitiesCount == 0) {
                            updateState(100)
                        }
                    }
                }
            }
            .subscribe()
    }

    override fun isInForeground(): Boolean = activityState == 101

    override fun observeForeground(includeCurrent: Boolean): Observable<Int> {
        return if (includeCurrent) {
            // 101 is prepended and skipped when not in foreground, checked when this method is
            // called rather than at subscription; in foreground a subscriber gets 101 first,
            // otherwise only later changes.
            stateSubject.startWith(101)
                .skip(if (isInForeground()) 0L else 1L)
        } else {
            stateSubject
        }
    }

    private fun updateState(newState: Int) {
        // Repeated values are dropped, so subscribers never receive the same state twice in a row.
        if (activityState != newState) {
            activityState = newState
            stateSubject.onNext(newState)
        }
    }
}
