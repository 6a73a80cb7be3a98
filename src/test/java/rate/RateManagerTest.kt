/*
 * Runs the rate flow end to end. A stored config enables the dialog with start 2, interval 3,
 * limit 2 and ver 7. The game plugin is initialised with the name of its receiving object, and the
 * dialog is then asked for six times. Each request that starts the rate activity gets one click:
 * first the negative button, then the positive one. The test then compares the analytics events
 * named rate_…, the messages sent back to the game, and the final disabled flag in the settings.
 */
package rate

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import analytics.core.Analytics
import analytics.core.EventListener
import androidx.appcompat.app.AlertDialog
import app.config.ConfigManager
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.rate.unity.RateDialogPlugin
import com.unity3d.player.UnityPlayer
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import gameserver.GameServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class RateManagerTest {

    /**
     * Runs the tasks queued on the main looper. It is called after each show and each click so
     * their posted work is done before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // the config fetch that the config manager starts goes to the local server
    private val server = GameServer.start()

    @After
    fun close() = server.close()

    @Test
    fun theConfigSchedulesTheDialogAndTheGameHearsItsStates() {
        val app = RuntimeEnvironment.getApplication()
        // Touched first so these exist before the config manager and the rate manager are created.
        AppLifecycle[app]
        AppIdentity[app]
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        Analytics.subscribe(object : EventListener {
            // the program's other modules send their own events beside these
            override fun onEvent(event: AnalyticsEvent) { if (event.name.startsWith("rate_")) events += event }
        })
        // The config is saved under the ads1 key before RateManager is first fetched.
        ConfigManager[app].settingsStorage.saveConfig(StoredConfig.encrypt(
            "{\"ads1\":{\"rate\":{\"enabled\":1,\"start\":2,\"interval\":3,\"limit\":2,\"ver\":7," +
                "\"title\":\"Enjoying it?\",\"message\":\"Rate us\",\"ok\":\"Rate\",\"cancel\":\"Later\"}}}"))
        val manager = RateManager[app]
        val deadline = System.currentTimeMillis() + 5000
        // The manager turns enabled without the main looper being idled, so the wait only sleeps.
        // After five seconds it gives up and leaves the outcome to the asserts.
        while (!manager.config.isEnabled && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // The plugin is initialised before any ShowRateDialog call, so the state messages go to
        // the Rate object.
        RateDialogPlugin.RateDialogInit("{\"unityObject\":\"Rate\"}")
        val game = Robolectric.buildActivity(Activity::class.java).setup().get()

        // the game's moments 1..5: the dialog comes at the start (2) and one interval later (5)
        val answers = mutableListOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)
        for (moment in 1..6) {
            RateDialogPlugin.ShowRateDialog()
            idle()
            // Moments that start no rate activity are skipped. Only two should start it, matching
            // the two queued answers; a third would make removeAt(0) throw.
            val started = shadowOf(game).nextStartedActivity ?: continue
            // The activity is built from the started intent so that it runs as if the game had
            // launched it and shows its dialog.
            val rate = Robolectric.buildActivity(RateActivity::class.java, started).setup().get()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The positive button carries the config's ok text.
            assertEquals("Rate", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
            dialog.getButton(answers.removeAt(0)).performClick()
            idle()
            assertTrue(rate.isFinishing)
        }

        assertEquals(
            listOf("rate_popup_shown", "rate_popup_shown_later", "rate_popup_shown", "rate_popup_shown_rate"),
            events.map { it.name })
        // The first shown event carries count 2, the moment the dialog first came; id 7, the
        // config's ver; and viewCount 1.
        assertEquals("2 7 1", events[0].data.let { "${it.get("count")} ${it.get("id")} ${it.get("viewCount")}" })
        // Each dialog reports shown, then its answer, then closed. The negative button gives
        // canceled and the positive one gives rated.
        val states = listOf("shown", "canceled", "closed", "shown", "rated", "closed")
        assertEquals(states.map { "Rate.ERDialogStateChanged {\"state\":\"$it\"}" },
            UnityPlayer.messages.map { "${it.gameObject}.${it.method} ${it.argument}" })
        // After the two views, one ending in a rating and the limit being 2, the settings must
        // hold the dialog disabled.
        assertTrue(manager.settings.rateDisabled)
    }
}
