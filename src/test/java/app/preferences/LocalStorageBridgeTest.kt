/*
 * Creates LocalStorageBridge over a JsEngineImpl that holds a Robolectric web view. It checks that
 * the bridge registers itself on that view as the page's JavaScript interface and keeps its items
 * in a private shared preferences file.
 */
package app.preferences

import android.content.Context
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import app.storage.core.JsEngineImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalStorageBridgeTest {

    @Test
    fun theBridgeStoresItemsForThePage() {
        val context: Context = RuntimeEnvironment.getApplication()
        val engine = JsEngineImpl(context).apply { webview = WebView(context) }

        val bridge = LocalStorageBridge(context, engine)

        assertSame(bridge, shadowOf(engine.webview).getJavascriptInterface("hyprMXLocalStorage"))
        // ad_id_opted_out answers the string false before anything is stored, while an unset key
        // gives null.
        assertEquals("false", bridge.getItem("ad_id_opted_out"))
        assertNull(bridge.getItem("user"))
        bridge.setItem("user", "u-1")
        // setItem writes straight through to the preferences file, where the test reads it back.
        assertEquals("u-1", context.getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE).getString("user", null))
        assertEquals("u-1", bridge.getItem("user"))
    }
}
