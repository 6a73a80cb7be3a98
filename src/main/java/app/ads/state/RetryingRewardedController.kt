/*
 * Turns activity-tracker events into onRetry calls for subclasses through two subscriptions that
 * start creates and stop disposes. The first waits initialDelay seconds. It then takes one
 * eligible, currently resumed activity, from either code-102 events or the activity already
 * resumed, and reports code 1 once. The second maps each code-102 event for the resumed activity
 * to 2 or 3 and drops repeats. It delays each code by retryDelay seconds and reports it. Both
 * report on the main thread.
 */
package app.ads.state

import app.lifecycle.activity.ActivityTracker
import app.logging.AbstractLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

abstract class RetryingRewardedController(val activityTracker: ActivityTracker,
                                          val initialDelay: Long = 3,
                                          val retryDelay: Long = 2,
                                          stateObservable: Observable<out Int?>,
                                          val log: AbstractLogger) {
    private var activityDisposable: Disposable? = null

    private var stateDisposable: Disposable? = null

    /**
     * Disposes both subscriptions. disposeStateSubscription on its own ends only the one-shot
     * activity stream.
     */
    open fun stop() {
        disposeStateSubscription()
        stateDisposable?.dispose()
        stateDisposable = null
    }


    fun disposeStateSubscription() {
        activityDisposable?.dispose()
        activityDisposable = null
    }

    abstract fun onRetry(code: Int)

    open fun start() {
        val activityProvider1 = activityTracker.activityChanges.filter(PairCode102Predicate).map(PairSecondActivity)
        val activityProvider2 = Observable.create(CurrentActivitySource(this))
        val activityProvider = Observable.merge(activityProvider1, activityProvider2)
                .filter(IsActivityEligible)
                .filter(CurrentActivityPredicate(this))
        // take(1) ends this stream after the first match, so code 1 is reported at most once per
        // start.
        activityDisposable = activityProvider.delaySubscription(initialDelay, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).take(1).doOnNext(ActivityResumeHandler(this)).subscribe()

        // Because of switchMap, a change from 2 to 3 within retryDelay cancels the pending 2, and
        // only 3 is reported.
        stateDisposable = activityTracker.activityChanges
                .filter(PairCode102Filter)
                .map(PairToActivity)
                .filter(CurrentActivityFilter(this))
                .map(ActivityToStateMapper)
                .distinctUntilChanged()
                .switchMap(DelayedIntMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ModeSetter(this))
                .subscribe()
    }
}
