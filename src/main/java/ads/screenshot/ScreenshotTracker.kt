/*
 * Switches screenshot observation on and off with the application's foreground state. A value of
 * 101 subscribes to a new ScreenshotObserver stream, and a value of 100 disposes the current one.
 * Each distinct URI emitted leads to one listener call. An error on the state stream disposes any
 * running subscription and logs a warning.
 */
package ads.screenshot

import ads.analytics.AdsAnalyticsModule
import android.content.ContentResolver
import app.lifecycle.appstate.ApplicationStateSource
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

internal class ScreenshotTracker(
    applicationTracker: ApplicationStateSource,
    contentResolver: ContentResolver,
    private val logger: ScreenshotListener
) {
    private val observer = ScreenshotObserver(contentResolver)
    private var disposable: Disposable? = null

    init {
        applicationTracker.observeForeground(true)
            .doOnNext {
                when (it) {
                    100 -> {
                        disposable?.dispose()

                        AdsAnalyticsModule.d("Tracking screenshots disabled")
                    }
                    101 -> {
                        // distinctUntilChanged drops consecutive identical URIs, so two
                        // notifications for one image give one report.
                        disposable = Observable.create(observer)
                            .distinctUntilChanged()
                            .doOnNext { uri ->
                                AdsAnalyticsModule.d("New screenshot detected: $uri")

                                logger.onScreenshot()
                            }
                            .subscribe()

                        AdsAnalyticsModule.d("Tracking screenshots enabled")
                    }
                }
            }
            .doOnError {
                disposable?.dispose()

                AdsAnalyticsModule.w("Can't observe screenshots", it)
            }
            .subscribe()
    }
}
