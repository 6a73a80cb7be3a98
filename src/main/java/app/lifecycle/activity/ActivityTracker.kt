package app.lifecycle.activity

import android.app.Activity
import io.reactivex.Observable

/**
 * State codes used throughout: 100 created, 101 started, 102 resumed, 200 paused, 201 stopped, 202
 * destroyed.
 */
interface ActivityTracker {

    /**
     * Stream of activity state changes, each as a pair of the new state and the activity
     */
    val activityChanges: Observable<Pair<Int, Activity>>

    /**
     * Emits the tracked activity in one of the passed [states], if there is one,
     * and every activity that later reaches one of the specified [states].
     */
    fun observeActivity(vararg states: Int): Observable<Activity>

    /**
     * Returns the most recently created activity that is still alive. Otherwise returns null
     */
    fun getForegroundActivity(): Activity?

    /**
     * Retrieves activity from tracked activity collection.
     * If null, activity not exists in data!
     */
    fun getActivityInState(vararg states: Int): Activity?

    /**
     * Returns current number of created and not yet destroyed activities
     */
    fun getActivityCount(): Int

    /**
     * Returns current number of started activities
     */
    fun getStartedCount(): Int

    /**
     * Returns current number of resumed activities
     */
    fun getResumedCount(): Int

    /**
     * Returns resumed activity. If activity doesn't exists, returns null
     */
    fun getResumedActivity(): Activity?

    /**
     * Indicates, whether activity currently change its configuration
     */
    fun isChangingConfigurations(): Boolean
}
