package ads.banner.controller

import android.app.Activity
import io.reactivex.functions.Predicate

/**
 * Checks if activity from Lifecycle state transition event matches certain expected by banner activity instance
 */
class ActivityMatchPredicate(private val activity: Activity) : Predicate<Any> {
    /**
     * Events are pairs whose second value is the Activity; any other shape throws.
     */
    override fun test(p1: Any): Boolean {
        val activityFromEvent = (p1 as Pair<*, *>).second as Activity
        return activityFromEvent == activity
    }
}
