/*
 * Checks that a stored remote config's stability section turns on crash-log copies of analytics
 * events and turns off web-view hardware acceleration, and that an empty config brings back both
 * defaults. The lifecycle, the identity and the config manager are set up before StabilityManager.
 * Each config is saved before the event and the activity it should affect. A web view's layer type
 * in a newly started activity shows whether acceleration is off, and the Crashlytics log list
 * shows which events were copied.
 */
package app.stability

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import analytics.core.Analytics
import app.config.ConfigManager
import app.event.AnalyticsEvent
import app.lifecycle.AppLifecycle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import org.junit.Assert.assertEquals
import gameserver.GameServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StabilityManagerTest {

    // the config fetch that the config manager starts goes to the local server
    private val server = GameServer.start()

    @After
    fun close() = server.close()

    /** The layer type of a web view in an activity that starts now. */
    private fun webViewLayer(): Int {
        // A fresh activity on every call means each config change is seen by an activity started
        // after it.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val webView = WebView(controller.get())
        controller.get().setContentView(FrameLayout(controller.get()).apply { addView(webView) })
        controller.start()
        return webView.layerType
    }

    private fun event(level: Int) = Analytics.onEvent(AnalyticsEvent.AnalyticsEventBuilder("level_up").putInt("level", level).build())

    @Test
    fun theConfigTurnsCrashLogsOnAndWebViewAccelerationOff() {
        val app = RuntimeEnvironment.getApplication()
        AppLifecycle[app]
        AppIdentity[app]
        val settings = ConfigManager[app].settingsStorage
        // The config is saved in encrypted form, and its JSON sets analytics_logs_enabled to 1 and
        // acceleration_enabled to 0.
        settings.saveConfig(StoredConfig.encrypt(
            "{\"stability\":{\"crashlytics\":{\"analytics_logs_enabled\":1},\"hw_ui\":{\"acceleration_enabled\":0}}}"))
        StabilityManager[app]

        event(3)
        // A software layer type means hardware acceleration is off for the web view.
        assertEquals(View.LAYER_TYPE_SOFTWARE, webViewLayer())

        // without the stability part both fall back: no crash logs, acceleration on
        settings.saveConfig(StoredConfig.encrypt("{}"))
        event(4)
        assertEquals(View.LAYER_TYPE_NONE, webViewLayer())
        // Only the level-3 event, sent while logs were on, appears; level 4 was sent after the
        // empty config turned them off. Each line is the event name, a colon, then its params as
        // key=value.
        assertEquals(listOf("level_up: level=3"), FirebaseCrashlytics.getInstance().logs.filter { it.startsWith("level_up") })
    }
}
