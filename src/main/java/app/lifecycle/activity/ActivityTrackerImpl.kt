/*
 * Records each created activity, keyed by its hashCode, with the last state code dispatched for
 * it, and republishes each lifecycle callback as a (state, activity) pair on a PublishSubject.
 * Callbacks update the map, the started and resumed counters and the configuration-change flag,
 * then call dispatchState, which stores the code and emits the pair. Queries go through
 * findActivity, which walks keys from the most recently added backwards and holds activities only
 * by weak reference.
 */
package app.lifecycle.activity

import android.app.Activity
import android.os.Bundle
import app.cache2.KeyTrackingMap
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 *  Tracks activity states through the activity lifecycle callbacks.
 */
internal class ActivityTrackerImpl : ActivityLifecycleAdapter(), ActivityTracker {

    private val activitySubject: PublishSubject<Pair<Int, Activity>> = PublishSubject.create()

    private val activities: KeyTrackingMap<Int, StatefulActivity> = KeyTrackingMap()

    private var startedCount: Int = 0
    private var resumedCount: Int = 0
    private var changingConfigurations: Boolean = false

    override val activityChanges: Observable<Pair<Int, Activity>>
        get() = activitySubject

    override fun observeActivity(vararg states: Int): Observable<Activity> {
        // Searched when a subscriber subscribes, so it also receives an activity already in a
        // requested state, which the subject alone would never replay.
        val activitySingle = Maybe.create<Activity> { emitter ->
            findActivity(activities, *states)?.let { activity ->
                emitter.onSuccess(activity)
            }
            // Reached after onSuccess too, where Maybe ignores it; without it an empty search
            // would never terminate.
            emitter.onComplete()
        }
        return activitySubject
            .filter { states.contains(it.first) }
            .map { it.second }
            .mergeWith(activitySingle)
    }

    override fun getActivityInState(vararg states: Int): Activity? {
        return findActivity(activities, *states)
    }

    override fun getActivityCount(): Int = activities.size

    override fun getStartedCount(): Int = startedCount

    /**
     * 102 is the code onActivityResumed dispatches, so this returns the newest live activity whose
     * last recorded code is that one.
     */
    override fun getResumedActivity(): Activity? = findActivity(activities, 102)

    override fun getResumedCount(): Int = resumedCount

    /**
     * No states are passed, so any state matches and this is simply the newest live activity.
     */
    override fun getForegroundActivity(): Activity? = findActivity(activities)

    override fun isChangingConfigurations(): Boolean = changingConfigurations

    /**
     * Returns the most recently created activity that is still alive and in one of the
     * passed [states] (any state if none are passed). If there are no such activity will return null
     */
    private fun findActivity(
        activities: KeyTrackingMap<Int, StatefulActivity>,
        vararg states: Int
    ): Activity? {
        // Example: with keys added for A, B, then C, the loop checks C, then B, then A, returning
        // the first whose reference is still live and whose state matches.
        for (index in activities.size - 1 downTo 0) {
            val key = activities.addedKeys[index]
            val instance = activities[key]!!
            val activity = instance.activityRef.get()
            if (activity != null && (states.isEmpty() || states.contains(instance.state))) {
                return activity
            }
        }
        return null
    }

    private fun dispatchState(activity: Activity, state: Int) {
        // An activity absent from the map, as after onActivityDestroyed removes it, still has its
        // event emitted; only the stored state update is skipped.
        activities[activity.hashCode()]?.let { it.state = state }
        activitySubject.onNext(state to activity)
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activities[activity.hashCode()] = StatefulActivity(
            activity = activity
        )
        dispatchState(activity = activity, state = 100)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity.hashCode())
        dispatchState(activity = activity, state = 202)
    }

    override fun onActivityPaused(activity: Activity) {
        // Clamped at zero so an unmatched pause cannot push the counter negative.
        --resumedCount
        if (resumedCount < 0) {
            resumedCount = 0
        }
        dispatchState(activity = activity, state = 200)
    }

    override fun onActivityResumed(activity: Activity) {
        ++resumedCount
        dispatchState(activity = activity, state = 102)
    }

    override fun onActivityStarted(activity: Activity) {
        ++startedCount
        dispatchState(activity = activity, state = 101)
        // Reset after dispatch, so subscribers handling this start still see the flag left by the
        // previous stop; during a configuration change both the stop and the start are therefore
        // filtered out by ApplicationStateTracker.
        changingConfigurations = false
    }

    override fun onActivityStopped(activity: Activity) {
        --startedCount
        if (startedCount < 0) {
            startedCount = 0
        }
        // Set before dispatch so subscribers handling this stop already know whether it belongs to
        // a configuration change.
        changingConfigurations = activity.isChangingConfigurations
        dispatchState(activity = activity, state = 201)
    }
}
