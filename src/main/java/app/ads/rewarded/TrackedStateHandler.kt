/*
 * Subscribes a controller to its own state stream during construction, so that each emitted state
 * calls start, stop or disposeStateSubscription on this same object through StateActionConsumer.
 * Its stop disposes that subscription before delegating to the parent, so later states no longer
 * reach the handler.
 */
package app.ads.rewarded

import app.ads.rewardedlog.RewardedLogTag
import app.ads.state.RetryingRewardedController
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.AppLifecycle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

abstract class TrackedStateHandler constructor(
        activityTracker: ActivityTracker = AppLifecycle.activityTracker(),
        stateObservable: Observable<Int>,
) : RetryingRewardedController(activityTracker,
        stateObservable = stateObservable,
        log = RewardedLogTag) {

    private var subscription: Disposable? = null

    init {
        // Every emitted state is handed to StateActionConsumer.
        subscription = stateObservable
                .doOnNext(StateActionConsumer(this))
                .subscribe()
    }

    override fun stop() {
        subscription?.dispose()
        // Cleared so that a second stop skips the dispose call.
        subscription = null
        super.stop()
    }
}
