/*
 * Drives the average-stats tracker with a fake clock and a listener that records events. Each
 * round of checks is triggered by taking the game activity through pause and stop, then draining
 * the main looper. Each average event is sent at most once, and only while the clock is within
 * seven days of the base time fixed when the tracker was created. Past that window nothing is
 * sent.
 */
package app.ads.averagestats

import analytics.core.EventListener
import android.os.Looper
import app.ads.config.AnalyticsConfigImpl
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import app.settings.SharedPrefsSettings
import app.util.lazy.TimeProvider
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AverageStatsTrackerTest {

    @Test
    fun eachAverageIsReportedOnceWithinSevenDays() {
        val app = RuntimeEnvironment.getApplication()
        // The tracker stores this starting clock value as its base time when it is created.
        var now = 5_000L
        val clock = object : TimeProvider {
            override val currentTimeMillis: Long get() = now
        }
        val events = mutableListOf<AnalyticsEvent>()
        val analytics = object : EventListener {
            override fun onEvent(event: AnalyticsEvent) {
                events += event
            }
        }
        val settings = SharedPrefsSettings(app)
        settings.interstitialImpressions = 3
        settings.interstitialClicks = 1
        settings.bannerClicks = 1
        val tracker = AverageStatsTracker(
            AppLifecycle[app].identifier, AnalyticsConfigImpl(600L, 2, 3, 10), clock, settings, analytics
        )
        assertEquals(5_000L, settings.baseTime)

        // the session may stop when the game leaves the screen
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // Stopping the game is what triggers the checks; the main looper is drained before events
        // are read.
        game.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicks total 2, one interstitial plus one banner, and impressions total 3.
        assertEquals(
            listOf("ad_fire_avg_click_7d" to "2", "ad_fire_avg_impression_7d" to "3"),
            events.map { it.name to it.data.getString("n") }
        )

        // reported ones stay reported; after seven days nothing more is sent
        tracker.config = AnalyticsConfigImpl(600L, 2, 3, 1)
        settings.bannerImpressions = 1
        // One ms past seven days from the base time, no event is sent even though the new config
        // makes the banner average due.
        now += TimeUnit.DAYS.toMillis(7) + 1
        game.restart().resume().pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, events.size)
        // Exactly seven days after the base time still counts as inside the window, so the banner
        // impression event goes out.
        now -= 1
        game.restart().resume().pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ad_fire_avg_banner_impression_7d", events.last().name)
        // The click and impression events are not repeated, giving three events in total.
        assertEquals(3, events.size)
    }
}
