package ad.impression

import ads.screen.ScreenNameTracker
import ads.screen.ScreenTimeLogger
import analytics.core.EventListener
import app.lifecycle.AppLifecycle

/**
 * The analytics side of the ads facade: the game's screen names, timed into "ad_screen_time".
 * The ads controller's session tracking reads the same screens through [screens].
 */
internal class AnalyticsController(analytics: EventListener) {

    /**
     * The tracker is built once per controller and reused, so every screen change and the ads
     * controller's session tracking see the same instance.
     */
    private val screenNameTracker = AppLifecycle.getInstance().let {
        ScreenNameTracker(it.appStateSource, it.activityTracker, ScreenTimeLogger(analytics))
    }

    /**
     * Publishes the tracker to the companion. Reading screens before any instance is built throws,
     * since it is lateinit.
     */
    init {
        screens = screenNameTracker
    }

    fun onScreenChanged(screen: String?) {
        screenNameTracker.setScreen(screen)
    }

    companion object {
        /** The screen tracker of the facade's controller, built before the ads controller. */
        @Volatile
        lateinit var screens: ScreenNameTracker
            private set
    }
}
