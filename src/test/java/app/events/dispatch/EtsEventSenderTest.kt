/*
 * Checks the ETS analytics pipeline from tracking to upload. Events are stored in the local
 * database; nothing is sent while the session runs. When the activity is paused and stopped, the
 * stored events go out as one gzipped JSON pack to /pack and are deleted after a 200. A pack
 * answered with 500 leaves its events stored. The test first waits for the adapter to complete and
 * the config to be enabled, because tracking before that proves nothing.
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
import gameserver.GameServer
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EtsEventSenderTest {

    private val app = RuntimeEnvironment.getApplication()
    // the program's own events go through the same pipeline beside these
    private val names = listOf("level_start", "level_done", "level_retry")

    /**
     * Idles the main looper for up to 30 seconds, then asserts once more, so a timeout fails with
     * the condition still false.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    /** Lets the main thread run, as it does in the app, for a while. */
    private fun settle(millis: Long) {
        // Unlike waitFor, this always runs for the full time and checks nothing.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Counts only the three test names, since the program's own events share the table.
     */
    private fun storedEvents(): Int = app.openOrCreateDatabase("easy_analytics_ets.db", 0, null)
        .rawQuery("SELECT COUNT(*) FROM events WHERE name IN (?, ?, ?)", names.toTypedArray()).use { it.moveToFirst(); it.getInt(0) }

    /**
     * A fresh event with an empty bundle and the current time.
     */
    private fun event(name: String) = EtsEvent(name, Bundle(), System.currentTimeMillis(), false, false)

    @Test
    fun theStoredEventsGoAsOneGzippedPackWhenTheSessionMayStopAndStayWhenTheServerFails() {
        GameServer.start().use { server ->
            server.answer("/pack", 200, "").answer("/pack", 500, "")
            // The stored config enables ETS; it is saved before the activity starts so the start
            // reads it.
            ConfigSettings(app).saveConfig(StoredConfig.encrypt("{\"analytics\":{\"ets\":{\"ets_enable\":1}}}"))
            val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
            // the pipeline that the start built for the analytics manager
            val adapter = AnalyticsManager[app].trackers.filterIsInstance<EtsAdapter>().single()
            // The tracker is set only once the adapter's completion has finished.
            waitFor { adapter.completion.hasComplete() }
            val tracker = adapter.tracker as EtsTrackerImpl
            // Waits until the controller's config is enabled, then lets the start settle so
            // tracking is not racing setup.
            waitFor { (tracker.eventController as RegisterEventControllerImpl).configManager.config.isEnabled }
            settle(500)

            tracker.track(event("level_start"))
            tracker.track(event("level_done"))
            // Both events must be stored before the session-long silence is checked.
            waitFor { storedEvents() == 2 }
            settle(1500)
            // After 1.5 s of a running session, no pack may have been sent.
            assertEquals("no pack while the session goes on", 0, server.requests("/pack").size)

            // Pausing and stopping the activity is what sends the stored events.
            game.pause().stop()
            waitFor { server.requests("/pack").size == 1 }
            val pack = server.requests("/pack")[0]
            // The body is gzipped; text() is expected to return the unpacked JSON array.
            assertEquals("gzip", pack.headers["content-encoding"])
            val events = JSONArray(pack.text())
            // The pack may also contain the program's own events, so only the test names are
            // compared.
            assertEquals(setOf("level_start", "level_done"), (0 until events.length()).map { events.getJSONObject(it).getString("tname") }.filter { it in names }.toSet())
            // After the 200 answer, the sent events are deleted.
            waitFor { storedEvents() == 0 }

            // The same activity comes back, starting a new session for the next pack.
            game.restart().resume()
            tracker.track(event("level_retry"))
            waitFor { storedEvents() == 1 }
            game.pause().stop()
            waitFor { server.requests("/pack").size >= 2 }
            // Gives the failure handling time to finish before the count is checked.
            settle(300)
            // The 500 answer must leave the one new event stored.
            assertEquals("a failed pack keeps its events", 1, storedEvents())
        }
    }
}
