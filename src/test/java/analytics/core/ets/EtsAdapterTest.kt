/*
 * Drives one immediate custom event through the ETS adapter end to end under Robolectric and
 * checks what reaches a local test server and the local store. The encrypted config turning ETS on
 * is saved before the app singletons and the game activity are created, so it is already stored
 * when they start. The test then waits, in order, for the adapter to finish starting, for its
 * controller's config to report enabled, and for the Adjust id to be known, and only then sends
 * the event. Finally it checks the posted headers and the enriched payload, and that the stored
 * event row is gone.
 */
package analytics.core.ets

import adjust.AdjustTracker
import android.os.Looper
import app.config.ConfigManager
import app.events.dispatch.RegisterEventControllerImpl
import app.event.Event
import app.lifecycle.AppLifecycle
import com.adjust.sdk.Adjust
import com.unity3d.player.SorterUnityActivity
import config.settings.ConfigSettings
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EtsAdapterTest {

    /**
     * Polls for up to eight seconds and drains the main looper between checks so that tasks posted
     * there run; the final assertion fails the test if the condition never held.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun anImmediateEventIsStoredEnrichedAndPostedToTrack() {
        val app = RuntimeEnvironment.getApplication()
        GameServer.start().use { server ->
            server.answer("/track", 200, "")
            ConfigSettings(app).saveConfig(StoredConfig.encrypt("{\"analytics\":{\"ets\":{\"ets_enable\":1}}}"))
            AppLifecycle[app]
            AppIdentity[app]
            ConfigManager[app]
            AdjustTracker(app)
            Robolectric.buildActivity(SorterUnityActivity::class.java).setup()

            val adapter = EtsAdapter(app)
            waitFor { adapter.completion.hasComplete() }
            // Casts down to the implementation types to reach the config the event controller
            // reads; the event must not be sent before this reports enabled.
            waitFor { (adapter.tracker as EtsTrackerImpl).eventController.let { it as RegisterEventControllerImpl }.configManager.config.isEnabled }
            // the device id (Adjust's adid) reaches the pipeline on the main thread
            var adid: String? = null
            AppIdentity.create().getAdjustId().subscribe { id -> adid = id }
            waitFor { adid != null }
            // Sent only after the three waits above, so the adapter, its config and the device id
            // are all ready.
            adapter.processEvent(Event.CustomEventBuilder("level_done", immediate = true).addService("ets").putInt("level", 3).build())

            waitFor { server.requests("/track").isNotEmpty() }
            val request = server.requests("/track")[0]
            assertEquals("com.lorrafen.sort.puzzle", request.headers["x-easy-appid"])
            // The adid header must equal what the Adjust SDK now reports, which is why the test
            // first waited for the id.
            assertEquals(Adjust.getAdid(), request.headers["x-easy-adid"])
            val body = JSONObject(request.text())
            assertEquals("level_done", body.getString("tname"))
            val payload = body.getJSONObject("payload")
            assertEquals(3, payload.getInt("level"))
            assertEquals("1.0.1", payload.getString("app_version"))
            assertEquals("android", payload.getString("os_name"))
            assertEquals(1, payload.getInt("session_count"))
            val db = app.openOrCreateDatabase("easy_analytics_ets.db", 0, null)
            // After the 200 answer the stored row is expected to be deleted, leaving the events
            // table empty; the count query is re-run on each poll.
            waitFor { db.rawQuery("SELECT COUNT(*) FROM events", null).use { it.moveToFirst(); it.getInt(0) } == 0 }
        }
    }
}
