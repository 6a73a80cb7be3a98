/*
 * Checks the A/B flow from start to end. A group that the game applies before the server's config
 * arrives wins over a differing server group. The local group is reported to the server, whose
 * reply is adopted as the current groups. The tests' custom events stay pending until an activity
 * starts a session, then go out once, and are not repeated in the next session. Rather than using
 * fixed delays, the test polls the main looper and the recorded server requests.
 */
package abtest

import android.app.Activity
import android.os.Looper
import analytics.core.Analytics
import analytics.core.EventListener
import app.config.ConfigManager
import app.event.AnalyticsEvent
import app.event.Event
import com.lorrafen.abtest.unity.AbTestPlugin
import config.settings.StoredConfig
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AbTestManagerTest {

    /**
     * The condition is polled every 10 ms for up to 10 s, with the main looper drained each time,
     * so queued main-thread work can make progress between checks.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("no $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        private lateinit var server: GameServer

        /**
         * The config holds two tests. The color test's group comes from the parameter and its
         * custom event targets adjust with one parameter; the speed test's custom event targets
         * firebase. The JSON is encrypted, as the stored config expects.
         */
        private fun config(color: String) = StoredConfig.encrypt("{\"ab_groups\":[" +
            "{\"name\":\"color\",\"group\":\"$color\",\"custom_events\":[{\"n\":\"tok1\",\"s\":\"adjust\",\"p\":{\"k\":\"v\"}}]}," +
            "{\"name\":\"speed\",\"group\":\"fast\",\"custom_events\":[{\"n\":\"speed_fast\",\"s\":\"firebase\"}]}]}")

        /** The program starts before each test, so the server answers from the start. */
        @BeforeClass
        @JvmStatic
        fun startTheServerBeforeTheApp() {
            server = GameServer.start()
            // the first report fails and is sent again
            server.answerWhen("/api.php", "ab_apply", 500, "")
            // Answers are queued in order, so the retried report gets this one.
            server.answerWhen("/api.php", "ab_apply", 200, config("blue"))
        }

        @AfterClass
        @JvmStatic
        fun stopTheServer() = server.close()
    }

    @Test
    fun aGroupAppliedHereIsSentToTheServerAndTheTestsEventsGoOutOnceWithTheNextSession() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("com.lorrafen.ads.SETTINGS", 0)
        val events = mutableListOf<AnalyticsEvent>()
        Analytics.subscribe(object : EventListener {
            // the program's other modules send their own events beside these
            override fun onEvent(event: AnalyticsEvent) {
                // The list is locked because events can arrive on threads other than the test's.
                if (event.name in setOf("ab_group", "tok1", "speed_fast")) synchronized(events) { events += event }
            }
        })
        // the game applies a group before the server's config comes
        AbTestPlugin.ApplyAbGroup("color", "blue")
        val settings = ConfigManager[app].settingsStorage

        // the server has color "red": the local "blue" is kept and reported
        settings.saveConfig(config("red"))
        // Two ab_apply requests are expected: the one answered with 500 and its retry.
        waitFor("ab_apply") { server.requests("/api.php").count { it.text().contains("ab_apply") } == 2 }
        val sent = server.requests("/api.php").first { it.text().contains("ab_apply") }.text()
        // The request body is multipart. This takes the value of the ab_color field: the text
        // after the field's header and the blank line, up to the next CRLF.
        assertEquals("blue", sent.substringAfter("name=\"ab_color\"").substringAfter("\r\n\r\n").substringBefore("\r\n"))
        // its answer is the config with the group adopted
        waitFor("the adopted config") { !prefs.contains("divergent_ab_groups") && AbTestManager.getInstance().pendingEvents.size == 2 }
        assertEquals("{\"color\":\"blue\",\"speed\":\"fast\"}", prefs.getString("current_ab_groups", null))
        // The pending events have not been sent yet, because no activity has started.
        assertEquals(listOf<Event>(), synchronized(events) { events.filterIsInstance<Event>() })

        val first = Robolectric.buildActivity(Activity::class.java).setup()
        waitFor("the tests' events") { synchronized(events) { events.filterIsInstance<Event>().size == 2 } }
        val custom = events.filterIsInstance<Event>()
        // The adjust event carries its name as its adjust token and its parameter k; the firebase
        // event has neither.
        assertEquals("tok1 [adjust] tok1 v, speed_fast [firebase] null null", custom.joinToString {
            "${it.name} ${it.getServices()} ${it.getAdjustToken()} ${it.data.getString("k")}" })
        // the group streams may race, so a change can be told twice
        assertEquals("color=blue, speed=fast", events.filter { it.name == "ab_group" }
            .map { "${it.data.getString("test")}=${it.data.getString("group")}" }.distinct().joinToString())

        // the next session does not send them again
        first.pause().stop()
        // Eleven seconds pass with no activity running, so the next activity counts as the next
        // session, as the test's name says.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The count is still the two events from the first session.
        assertEquals(2, synchronized(events) { events.filterIsInstance<Event>().size })
    }
}
