/*
 * Keeps an activity only if the controller's tracker still reports that same activity as resumed.
 * Events for activities no longer in front are dropped.
 */
package app.ads.state

import android.app.Activity
import io.reactivex.functions.Predicate

internal class CurrentActivityPredicate(private val controller: RetryingRewardedController)
    : Predicate<Activity> {
    override fun test(t: Activity): Boolean =
            controller.activityTracker.getResumedActivity() == t
}
