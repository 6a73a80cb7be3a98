/*
 * Checks that presentation changes sent through the controller reach the web view as evaluated
 * script, each one dispatching a custom DOM event whose detail is the quoted change name. After
 * every send the test idles the main looper, so that work queued there has run before it reads the
 * shadow's last evaluated script.
 */
package app.presentation

import android.os.Looper
import android.webkit.WebView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad page hears of its presentation as a DOM event, its detail quoted. */
@RunWith(RobolectricTestRunner::class)
class WebViewPresentationEventControllerTest {

    @Test
    fun presentationChangesReachThePageAsCustomEvents() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val controller = WebViewPresentationEventController(webView, MainScope())
        val page = shadowOf(webView)

        controller.sendAdClosed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.dispatchEvent(new CustomEvent(\"hyprAdPresentationChanged\", { detail: \"ad_closed\" }));",
            page.lastEvaluatedJavascript)

        // Launched on MainScope, this call does not run until the main looper is idled on the next
        // line.
        MainScope().launch { controller.sendAppPaused() }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("window.dispatchEvent(new CustomEvent(\"hyprAdPresentationChanged\", { detail: \"app_paused\" }));",
            page.lastEvaluatedJavascript)
    }
}
