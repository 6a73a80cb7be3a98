/*
 * Streams lifecycle events of one activity's fragments, including nested ones, by registering
 * FragmentCallbacks on its FragmentManager. The stream ends the first time ActivityTracker reports
 * code 202 for that same activity: at that point RemoveFragmentAction unregisters the callbacks
 * and completes the stream.
 */
package fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.lifecycle.activity.ActivityTracker
import app.util.isActivityDead
import io.reactivex.Observable

internal class ActivityFragmentEvents(private val activityTracker: ActivityTracker) : FragmentEvents {

    override fun observeFragments(activity: FragmentActivity): Observable<Pair<Int, Fragment>> {
        val callbacks = FragmentCallbacks()
        val fragmentManager = activity.supportFragmentManager
        if (!activity.isActivityDead() && !fragmentManager.isDestroyed) {
            fragmentManager.registerFragmentLifecycleCallbacks(callbacks, true)
        } else {
            callbacks.events.onComplete()
        }

        activityTracker.activityChanges
            .filter(StoppedFilter.instance)
            .filter(ActivityMatchFilter(activity))
            .take(1)
            .doOnComplete(RemoveFragmentAction(callbacks, activity))
            .subscribe()
        return callbacks.events
    }
}
