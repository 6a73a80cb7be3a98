/*
 * Screenshots an ad container once, when a one-shot timer driven by its activity's events fires,
 * and logs if the image is a single color. However the capture pipeline ends, it destroys the
 * presenter, which clears what the timer callback needs.
 */
package app.ad.telrotec

import android.app.Activity
import android.graphics.Bitmap
import ads.tracking.wrapping.AdTrackable
import ads.tracking.wrapping.AdWrapFrameLayout
import app.banner.timer.OneShotTimer
import app.banner.timer.Timer
import app.lifecycle.activity.ActivityTracker
import app.safety.module.SafetyModule
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

internal class TelroTecPresenter(
    activity: Activity,
    adWrapFrameLayout: AdWrapFrameLayout,
    activityTracker: ActivityTracker,
    timeoutMillis: Long,
    private val screenshotCreator: ScreenshotCreator,
    val telroTecChecker: TelroTecChecker,
    private val logger: TelroTecLogger,
    private val bitmapSaver: BitmapSaver
) : AdTrackable {

    private var subscription: Disposable? = null
    private var adWrapFrameLayout: AdWrapFrameLayout? = adWrapFrameLayout

    private val activityRef = WeakReference(activity)
    private val timer: Timer = OneShotTimer(timeoutMillis, SafetyModule) {
        // Both references are gone after destroy, so a late callback stops here.
        val activity = activityRef.get() ?: return@OneShotTimer

        val adWrapFrameLayout = this.adWrapFrameLayout ?: return@OneShotTimer
        // subscribeOn moves only the screenshot request to the computation scheduler; later steps
        // run on the emitting thread, and doFinally fires on success, empty or error.
        screenshotCreator.createScreenshot(activity, adWrapFrameLayout)
            .doOnSuccess(object : Consumer<Bitmap> {
                override fun accept(bitmap: Bitmap) {
                    bitmapSaver.save(bitmap, "broken_render_screenshot_original.png")
                }
            })
            .map(UniformBitmapChecker(this))
            .filter(RenderBrokenPredicate)
            .doOnSuccess(object : Consumer<Boolean> {
                override fun accept(it: Boolean?) {
                    logger.log()
                }
            })
            .subscribeOn(Schedulers.computation())
            .doFinally(PresenterDestroyAction(this))
            .subscribe()
    }

    /**
     * Relies on timer being declared above, so it is initialized before this subscription.
     */
    init {
        activityTracker.activityChanges
            .filter { it.second == activityRef.get() }
            .doOnNext(object : Consumer<Pair<Int, Activity>> {
                override fun accept(it: Pair<Int, Activity>) {
                    val (activityEvent) = it
                    // After the timer has fired, events are ignored; 102 starts it, 200 stops it,
                    // and other codes do nothing.
                    if (!timer.isFinished) {
                        when (activityEvent) {
                            102 -> timer.start()
                            200 -> timer.stop()
                        }
                    }
                }
            })
            .subscribe()
            .also { subscription = it }
    }

    /**
     * Repeated calls are harmless: a null subscription is skipped and cleared references stay
     * cleared.
     */
    override fun destroy() {
        subscription?.dispose()
        subscription = null
        activityRef.clear()
        adWrapFrameLayout = null
    }
}
