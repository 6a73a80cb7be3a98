/*
 * Ignores the broadcast's content and passes it only while ActivityTracker reports at least one
 * started activity.
 */
package session

import android.content.Intent
import app.lifecycle.activity.ActivityTracker
import io.reactivex.functions.Predicate

internal class ForegroundFilter(
    private val activityTracker: ActivityTracker
) : Predicate<Any> {

    override fun test(event: Any): Boolean {
        event as Intent
        return activityTracker.getStartedCount() > 0
    }
}
