/*
 * Passes an activity only when it equals the tracker's resumed activity. When no activity is
 * resumed, nothing matches.
 */
package app.ads.state

import android.app.Activity
import io.reactivex.functions.Predicate

internal class CurrentActivityFilter(private val controller: RetryingRewardedController)
    : Predicate<Activity> {
    override fun test(t: Activity): Boolean =
            controller.activityTracker.getResumedActivity() == t
}
