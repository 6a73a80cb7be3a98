package ad.impression

import ads.screen.ScreenNameTracker
import ads.screen.ScreenTimeLogger
import analytics.core.EventListener
import app.lifecycle.AppLifecycle

/**
 * The analytics side of the ads facade: the game's screen names, timed into "ad_screen_time".
 */
internal class AnalyticsController(analytics: EventListener) {

    private val screenNameTracker = AppLifecycle.getInstance().let {
        ScreenNameTracker(it.appStateSource, it.activityTracker, ScreenTimeLogger(analytics))
    }

    fun onScreenChanged(screen: String?) {
        screenNameTracker.setScreen(screen)
    }
}
