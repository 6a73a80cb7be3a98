/*
 * On construction, listens to the events of every session. When an event equals 104, it finishes
 * the current foreground activity, but only if that activity is on the ad-activity list. A missing
 * or non-ad activity is left open and only logged.
 */
package ads.session

import ads.core.EasyAdsModule
import app.lifecycle.activity.ActivityTracker
import session.Session
import session.SessionTracker

internal class SessionActivityCloser(
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker
) {

    init {
        // flatMap keeps earlier sessions' streams alive, so events from all sessions are handled.
        // The subscription is never disposed.
        sessionTracker.observeSessions()
            .flatMap(Session::asObservable)
            .doOnNext {
                if (it == 104) {
                    val activity = activityTracker.getForegroundActivity()
                    if (activity == null) {
                        EasyAdsModule.d("Activity is null, skip finishing")
                    } else if (!activity.isAdActivity()) {
                        EasyAdsModule.d("${activity.localClassName} is not an ad activity, skip finishing")
                    } else {
                        EasyAdsModule.d("Finishing ad activity: ${activity.localClassName}")
                        activity.finish()
                    }
                }
            }
            .subscribe()
    }

}
