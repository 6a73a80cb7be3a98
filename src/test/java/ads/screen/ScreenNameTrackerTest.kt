/*
 * Times the screens the game names through the screen name tracker and checks what the screen time
 * logger sends. Repeating the current name is ignored, a screen left after under a second sends
 * nothing, and going to the background ends the current screen. Here menu is sent with 3, level
 * with its 500 ms is skipped, and shop is sent with 2 when the game stops, after which there is no
 * current screen and shop is the previous one.
 */
package ads.screen

import analytics.core.EventListener
import android.app.Activity
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScreenNameTrackerTest {

    @Test
    fun eachScreenLeftAfterMoreThanASecondIsTimedAndTheBackgroundEndsIt() {
        val lifecycle = AppLifecycle[RuntimeEnvironment.getApplication()]
        val game = Robolectric.buildActivity(Activity::class.java).setup()
        val sent = mutableListOf<Pair<String?, String?>>()
        val tracker = ScreenNameTracker(lifecycle.appStateSource, lifecycle.activityTracker, ScreenTimeLogger(object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                // Each sent event is reduced to its screen name and its time_1s value, the time in
                // whole seconds.
                sent += event.data.getString("screen") to event.data.getString("time_1s")
            }
        }))

        tracker.setScreen("menu")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        // Setting the same screen again neither restarts its timer nor sends anything.
        tracker.setScreen("menu")
        tracker.setScreen("level")
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        // Leaving level after 500 ms sends no event, because it stayed under a second.
        tracker.setScreen("shop")
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        // Going to the background ends shop after its 2 seconds, and idling the main looper
        // delivers that event.
        game.pause().stop()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(listOf("menu" to "3", "shop" to "2"), sent)
        assertEquals(null, tracker.currentScreen)
        assertEquals("shop", tracker.previousScreen)
    }
}
