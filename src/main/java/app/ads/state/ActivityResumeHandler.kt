/*
 * Calls the controller's onRetry with code 1 for each activity received, whatever that activity
 * is.
 */
package app.ads.state

import android.app.Activity
import io.reactivex.functions.Consumer

internal class ActivityResumeHandler(private val controller: RetryingRewardedController)
    : Consumer<Activity> {
    override fun accept(t: Activity) = controller.onRetry(1)
}
