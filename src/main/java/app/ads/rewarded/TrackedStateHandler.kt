package app.ads.rewarded

import app.core.ads.controller.rewarded.log.RewardedLog
import app.ads.state.RetryingRewardedController
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.ActivityTrackerHolder

abstract class TrackedStateHandler constructor(
        activityTracker: ActivityTracker = ActivityTrackerHolder.activityTracker(),
        stateObservable: u.b.m<Int?>,
) : RetryingRewardedController(activityTracker,
        stateObservable = stateObservable,
        version = RewardedLog) {

    private var subscription: u.b.y.b? = null

    /**
     * Subscribed once at construction, so states arrive as soon as the handler exists.
     */
    init {
        // Every emitted state is handed to StateActionConsumer.
        subscription = stateObservable
                .m(
                        StateActionConsumer(this),
                        u.b.b0.b.a.d,
                        u.b.b0.b.a.c,
                        u.b.b0.b.a.c)
                .F()
    }

    override fun stop() {
        // Disposing first stops further states reaching the consumer, which itself calls stop() on
        // states 4, 7 and 8.
        subscription?.dispose()
        // Cleared so a repeated stop() skips the dispose.
        subscription = null
        super.stop()
    }
}
