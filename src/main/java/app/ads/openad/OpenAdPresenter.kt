/*
 * Extends the retrying controller for open ads, logging through OpenAdLogger, and drives it from
 * the ad state stream it is given. Each state goes to StateActionConsumer, which starts or stops
 * this presenter. The subscription opens at construction and is released in stop.
 */
package app.ads.openad

import app.openad.analytics.OpenAdLogger
import app.ads.state.RetryingRewardedController
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.AppLifecycle
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * A controller that manages the lifecycle of open ads.
 */
internal abstract class OpenAdPresenter(
        activityTracker: ActivityTracker = AppLifecycle.activityTracker(),
        stateObservable: Observable<Int>
) : RetryingRewardedController(
        activityTracker = activityTracker,
        stateObservable = stateObservable,
        log = OpenAdLogger
) {

    private var stateSubscription: Disposable? = null

    init {
        stateSubscription = stateObservable.doOnNext(StateActionConsumer(this))
            .subscribe()
    }

    /**
     * A second stop call skips the dispose because the field is already null.
     */
    override fun stop() {
        stateSubscription?.dispose()
        stateSubscription = null
        super.stop()
    }
}
