/*
 * Checks how the events config is loaded and refreshed. At start the manager uses the config
 * shipped with the app. When the game activity starts, a session begins and a CSV is downloaded
 * from a local server. That CSV replaces the shipped event set, and its ETag is stored. On the
 * next session the stored ETag is sent as If-None-Match, and a 304 response keeps the current
 * config.
 */
package app.analytics.events

import android.os.Looper
import analytics.core.AnalyticsManager
import com.unity3d.player.SorterUnityActivity
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.SharedPreferencesEventStorage
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class EventConfigManagerTest {

    /**
     * Idles the main looper every 10 ms until the condition holds or five seconds pass. It then
     * asserts the condition, so a timeout fails the test.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun loadsTheShippedCsvThenRefreshesItWithItsETagOnEachNewSession() {
        val app = RuntimeEnvironment.getApplication()
        GameServer.start().use { server ->
            val path = "/com.lorrafen.sort.puzzle/1.0.1/config.csv"
            server.answer(path, 200, "EVENT_NAME,GDPR,ADJUST_TOKEN,ADJUST,FACEBOOK,FIREBASE,AGGREGATE,ETS,IMMEDIATE,AD_EVENT\n" +
                "level_done,0,abc123,1,0,1,0,0,0,0\n", "ETag", "\"v1\"")
            server.answer(path, 304, "")
            val settings = SharedPreferencesEventStorage(app)
            // the analytics manager that the start made holds the events config
            val manager = AnalyticsManager[app].eventSender

            // Before any session, the shipped config applies: ads_value is known and level_done is
            // not.
            waitFor { manager.eventsCompletable.hasComplete() }
            assertTrue(manager.isValidEvent("ads_value"))
            assertEquals(setOf("firebase", "facebook", "ets"), manager.eventInfo("ads_value")!!.getServices())
            assertFalse(manager.isValidEvent("level_done"))

            val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
            // The downloaded CSV replaces the whole event set, which is why ads_value stops being
            // valid.
            waitFor { manager.isValidEvent("level_done") }
            assertFalse(manager.isValidEvent("ads_value"))
            // The level_done row has ADJUST 1 and FIREBASE 1 and every other service flag at 0.
            assertEquals(setOf("adjust", "firebase"), manager.eventInfo("level_done")!!.getServices())
            assertEquals("\"v1\"", settings.etag)

            game.pause().stop()
            // Stops the activity and moves the looper clock 11 seconds, so the restart counts as a
            // new session and fetches again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
            game.restart().resume()
            waitFor { server.requests(path).size == 2 }
            assertEquals("\"v1\"", server.requests(path)[1].headers["if-none-match"])
            // Gives the 304 response time to be handled before checking that the config survived
            // it.
            Thread.sleep(300)
            assertTrue("a 304 keeps the config", manager.isValidEvent("level_done"))
            // The stored config string is still the downloaded CSV, starting with its header.
            assertTrue(settings.configString.startsWith("EVENT_NAME"))
        }
    }
}
