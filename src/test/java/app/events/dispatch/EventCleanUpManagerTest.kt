/*
 * Checks that a new session deletes stored ETS events older than the configured lifetime. With
 * event_lt 2, an event 1 day old stays and one 3 days old goes. The test waits for the pipeline
 * and its config, stores both events, and then starts an activity to begin a session. Because a
 * clean-up may already be running from the config's arrival, the old event is tracked again until
 * both are seen stored.
 */
package app.events.dispatch

import analytics.core.AnalyticsManager
import analytics.core.ets.EtsAdapter
import analytics.core.ets.EtsTrackerImpl
import android.os.Bundle
import android.os.Looper
import com.unity3d.player.SorterUnityActivity
import config.settings.ConfigSettings
import config.settings.StoredConfig
import e.a.e.a.sync.EtsEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventCleanUpManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Distinct names, sorted, so the list reads ["one_day_old", "three_days_old"] when both are
     * stored.
     */
    private fun storedNames(): List<String> = app.openOrCreateDatabase("easy_analytics_ets.db", 0, null)
        // the program's own events go through the same pipeline beside these
        .rawQuery("SELECT DISTINCT name FROM events WHERE name IN (?, ?) ORDER BY name", arrayOf("one_day_old", "three_days_old")).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /**
     * Polls for up to millis, idling the main looper, then asserts; the assertion error is what
     * the retry loop below catches.
     */
    private fun waitFor(expected: List<String>, millis: Long = 30000) {
        val end = System.currentTimeMillis() + millis
        while (storedNames() != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(expected, storedNames())
    }

    @Test
    fun aNewSessionDeletesTheEventsOlderThanTheirLifetime() {
        // A lifetime of 2: 1 day is under it and 3 days is over it.
        ConfigSettings(app).saveConfig(StoredConfig.encrypt("{\"analytics\":{\"ets\":{\"ets_enable\":1,\"event_lt\":2}}}"))
        // the pipeline that the start built for the analytics manager
        val adapter = AnalyticsManager[app].trackers.filterIsInstance<EtsAdapter>().single()
        // One 30-second deadline is shared by both waits below.
        val end = System.currentTimeMillis() + 30000
        while (!adapter.completion.hasComplete() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val tracker = adapter.tracker as EtsTrackerImpl
        // This wait only sleeps and does not idle the main looper.
        while (!(tracker.eventController as RegisterEventControllerImpl).configManager.config.isEnabled && System.currentTimeMillis() < end) Thread.sleep(10)

        val now = System.currentTimeMillis()
        // Time stamps are set back from now by whole days.
        tracker.track(EtsEvent("one_day_old", Bundle(), now - TimeUnit.DAYS.toMillis(1), false, false))
        // the clean-up that the config's arrival started may still delete the first copy of the old event
        for (attempt in 1..3) {
            // Each try tracks another copy, since an earlier copy may already have been deleted.
            tracker.track(EtsEvent("three_days_old", Bundle(), now - TimeUnit.DAYS.toMillis(3), false, false))
            // runCatching turns a 5-second timeout into a failed try instead of a failed test.
            if (runCatching { waitFor(listOf("one_day_old", "three_days_old"), 5000) }.isSuccess) break
        }
        // If all three tries failed, this wait of up to 30 seconds decides the test.
        waitFor(listOf("one_day_old", "three_days_old"))

        // The activity's setup begins a new session, which runs the clean-up.
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // Only the event inside the lifetime may remain.
        waitFor(listOf("one_day_old"))
    }
}
