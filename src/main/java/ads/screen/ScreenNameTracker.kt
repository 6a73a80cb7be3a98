/*
 * Keeps the current and previous screen names and logs how long each screen was shown. A
 * foreground value of 100 clears the screen, and activity events of type 102 for ad activities set
 * it to "ads". Other callers use setScreen. Each change restarts an elapsed-realtime timer. If the
 * screen being left lasted over one second, it sends an "ad_screen_time" event with that screen's
 * name and its duration formatted with a one-second step.
 */
package ads.screen

import ads.session.isAdActivity
import app.foreground.formatDuration
import app.event.AnalyticsEvent
import timing.step.TimeStep
import android.os.SystemClock
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource

internal class ScreenNameTracker(
    applicationTracker: ApplicationStateSource,
    activityTracker: ActivityTracker,
    private val logger: ScreenTimeLogger
) : ScreenNameController {

    private var screenStartTime: Long = 0
    override var currentScreen: String? = null
        private set
    override var previousScreen: String? = null
        private set

    init {
        // Clears screen value
        applicationTracker.observeForeground(true)
            .filter { it == 100 }
            .doOnNext {
                setScreen(null)
            }
            .subscribe()

        activityTracker.observeActivity(102)
            .filter { activity -> activity.isAdActivity() }
            .doOnNext {
                setScreen("ads")
            }
            .subscribe()
    }

    override fun setScreen(screen: String?) {
        // A repeated name returns early, so the timer keeps running across repeated calls.
        if (currentScreen == screen) {
            // Ignoring same screen name
            return
        }

        val newScreenStartTime = SystemClock.elapsedRealtime()
        val prevScreenTime = screenStartTime
        screenStartTime = newScreenStartTime

        // No event is sent when the screen being left is null, as with the first screen. Example:
        // a span from 5,000 to 5,800 ms is 800, which is not over 1,000, so it is skipped.
        currentScreen?.let { screenName ->
            if (newScreenStartTime - prevScreenTime > 1000L) {
                val formattedScreenTime =
                    formatDuration(prevScreenTime, newScreenStartTime, TimeStep.STEP_1S)
                AnalyticsEvent.AnalyticsEventBuilder("ad_screen_time")
                    .apply {
                        putString("screen", screenName)
                        putString("time_1s", formattedScreenTime)
                    }
                    .build()
                    .dispatchTo(logger.analytics)
            }
        }

        previousScreen = currentScreen
        currentScreen = screen
    }
}
