/*
 * Stores two keys in the default shared preferences, then builds PreferencesController on a
 * JsEngineImpl with a Robolectric web view. Values are read back as JSON, and one key is watched
 * for changes. A change shows up as a script evaluated on the web view, so the test inspects the
 * shadow's last evaluated JavaScript.
 */
package app.preferences

import android.os.Looper
import android.preference.PreferenceManager
import android.webkit.WebView
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The offer SDK's script reads the app's default preferences and hears when a watched one changes. */
@RunWith(RobolectricTestRunner::class)
class PreferencesControllerTest {

    @Test
    fun sharesValuesAndReportsChangesOfWatchedKeys() {
        val app = RuntimeEnvironment.getApplication()
        val engine = JsEngineImpl(app).apply { webview = WebView(app) }
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("IABConsent_ConsentString", "abc").putInt("IABTCF_gdprApplies", 1).commit()
        val controller = PreferencesController(app, engine, MainScope(), DefaultThreadAssert())

        // Each value is wrapped in a value field with its stored type, the string quoted and the
        // int bare; a missing key gives an empty object.
        assertEquals("{\"value\":\"abc\"}", controller.getSharedValue("IABConsent_ConsentString"))
        assertEquals("{\"value\":1}", controller.getSharedValue("IABTCF_gdprApplies"))
        assertEquals("{}", controller.getSharedValue("missing"))

        controller.monitorSharedValue("HYPRConsentListener", "IABTCF_gdprApplies")
        // the controller registers its listener on the IO dispatcher: write until it hears
        var value = 1
        val end = System.currentTimeMillis() + 5000
        // The value is raised each round so that every commit is a real change. The loop stops
        // once a script has run or after five seconds.
        while (shadowOf(engine.webview).lastEvaluatedJavascript == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            prefs.edit().putInt("IABTCF_gdprApplies", ++value).commit()
            shadowOf(Looper.getMainLooper()).idle()
        }

        // The expected script carries the last value written, since the loop ends in the round the
        // script first appears.
        assertEquals(
            "HYPRConsentListener.onValueChanged({\"key\":\"IABTCF_gdprApplies\",\"value\":$value});",
            shadowOf(engine.webview).lastEvaluatedJavascript
        )
    }
}
