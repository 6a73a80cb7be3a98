package ads.session

import app.sdk.ads.log.AdsLog
import app.lifecycle.activity.ActivityTracker
import app.sdk.lifecycle.session.Session
import app.sdk.lifecycle.session.SessionTracker

internal class SessionActivityCloser(
    sessionTracker: SessionTracker,
    private val activityTracker: ActivityTracker
) {

    /**
     * The subscription lasts as long as the session stream and is never disposed.
     */
    init {
        sessionTracker.observeSessions()
            .flatMap(Session::asObservable)
            .doOnNext {
                // Only session event 104 triggers closing; all other session events pass through
                // untouched.
                if (it == 104) {
                    val activity = activityTracker.foregroundActivity
                    if (activity == null) {
                        AdsLog.d("Activity is null, skip finishing")
                    } else if (!activity.isAdActivity()) {
                        AdsLog.d("${activity.localClassName} is not an ad activity, skip finishing")
                    } else {
                        AdsLog.d("Finishing ad activity: ${activity.localClassName}")
                        activity.finish()
                    }
                }
            }
            .subscribe()
    }

}
