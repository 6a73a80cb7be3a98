/*
 * Base class that calls onAreaClick once, for the first click that passes a ClickRegionFilter, but
 * only after a one-shot timer finishes and only while the tracked activity is started. Layout size
 * and inset changes keep the filter's rectangles current. Before the timer finishes, activity stop
 * and start events pause and restart it; after it finishes, they drop and recreate the click
 * subscription. destroy must be called to release the subscriptions and the references to the
 * activity and layout.
 */
package ads.tracking.wrapping

import android.app.Activity
import app.banner.timer.OneShotTimer
import app.banner.timer.Timer
import app.lifecycle.activity.ActivityTracker
import app.safety.module.SafetyModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class AreaClickTracker (
    private val tag: String,
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeoutMillis: Long,
    private val areaClickTracker: ClickRegionFilter,
    private val debounceMillis: Long = 2000
): AdTrackable {
    private val disposables = CompositeDisposable()

    /**
     * Held weakly, and compared by identity with each activity change so that events from other
     * activities are ignored.
     */
    internal val activityRef = WeakReference(activity)

    protected var adWrapLayout: AdWrapFrameLayout? = adWrapFrameLayout

    private var clickDisposable: Disposable? = null

    /**
     * When the timer completes it starts the click subscription, so no click can be tracked before
     * then.
     */
    private val timer: Timer = OneShotTimer(timeoutMillis, SafetyModule, onComplete = ::subscribeClicks)

    init {
        disposables.add(
            adWrapFrameLayout.sizeObservable
                .doOnNext(areaClickTracker::onSizeChanged)
                .subscribe()
        )
        disposables.add(
            activityTracker.activityChanges
                .filter { (_, changedActivity) -> changedActivity == activityRef.get() }
                .doOnNext { (state) ->
                    when (state) {
                        // activity stopped
                        200 ->
                            if (!timer.isFinished) {
                                timer.stop()
                            } else {
                                clickDisposable?.dispose()
                                clickDisposable = null
                            }
                        // activity started
                        102 ->
                            if (!timer.isFinished) {
                                timer.start()
                            } else {
                                subscribeClicks()
                            }
                        else -> Unit
                    }
                }
                .subscribe()
        )
    }

    /**
     * firstOrError allows one click per subscription. The delay runs on a background scheduler, so
     * onAreaClick is moved back to the main thread. If the activity stops within debounceMillis of
     * the click, the subscription is disposed and that click is dropped.
     */
    private fun subscribeClicks() {
        SafetyModule.d { "[AreaClick] subscribing adWrapLayout clicks" }
        adWrapLayout?.let { layout ->
            clickDisposable = layout.clickObservable
                .filter(areaClickTracker::filterClickEvent)
                .firstOrError()
                .doOnSuccess { SafetyModule.d { "[AreaClick][$tag] Click detected processing..." } }
                .delay(
                    debounceMillis,
                    TimeUnit.MILLISECONDS
                )
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    SafetyModule.d { "[AreaClick][$tag] Tracking area click..." }
                    onAreaClick()
                }
                .subscribe()
        }
    }

    abstract fun onAreaClick()

    override fun destroy() {
        SafetyModule.d { "[AreaClick] Destroying tracker..." }
        clickDisposable?.dispose()
        clickDisposable = null
        // After this the composite disposes anything added to it, so the tracker cannot be reused.
        disposables.dispose()
        activityRef.clear()
        adWrapLayout = null
    }
}
