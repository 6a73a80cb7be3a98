/*
 * Two tests of the helpers between the web-traffic viewer and its channel and WebView client. The
 * first test buffers two entries and closes the channel, then runs the trampoline coroutine to
 * completion before the unknown-close coroutine. The recorded list must show both entries in order
 * and then the close, seen with the page already closed. The second test feeds main-frame requests
 * over plain and secure schemes to a tracking client. After draining the looper each time, it
 * checks whether the script interface is still on the WebView.
 */
package app.ad.controller

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.tracking.ViewabilityEntry
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The web-traffic viewer's helpers: trampoline events reach the viewer in order, an unknown close marks the page closed first, and plain http navigation drops the app's script interface when the page asks. */
@RunWith(RobolectricTestRunner::class)
class WebTrafficCoroutinesTest {

    @Test
    fun trampolineEventsInOrderAndAnUnknownCloseAfterThePageIsMarkedClosed() = runBlocking {
        val channel = Channel<ViewabilityEntry>(Channel.BUFFERED)
        val seen = mutableListOf<Any>()
        // The anonymous subclass only records each call, so the test sees the order and the
        // page-closed flag at the moment of closing.
        val viewer = object : HyprMXWebTrafficViewController(channel, WebView(RuntimeEnvironment.getApplication())) {
            override fun handleTrampoline(entry: ViewabilityEntry) { seen.add(entry) }
            override suspend fun closeAd(action: AdClosedAction) { seen.add("$action closed=$isPageClosed") }
        }
        val first = ViewabilityEntry.TrackingError("first")
        val second = ViewabilityEntry.TrackingError("second")
        // The channel is closed after both sends so that invoke can finish once the two entries
        // are drained.
        channel.send(first); channel.send(second); channel.close()

        TrafficTrampolineCoroutine(viewer).invoke()
        // Runs only after the trampoline has returned; the close is expected with action UNKNOWN
        // and isPageClosed already true.
        unknownCloseCoroutine(viewer)

        assertEquals(listOf(first, second, "UNKNOWN closed=true"), seen)
    }

    @Test
    fun aPlainHttpRequestOfAWebTrafficPageRemovesTheAppsScriptInterface() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        webView.addJavascriptInterface(Any(), "AndroidOfferViewerJavascriptInterface")
        val viewer = HyprMXWebTrafficViewController(Channel(), webView)
        val client = TrackingWebViewClient().apply { navigationTag = viewer }
        // Request stub: only the URL varies; each call is a main-frame GET with no redirect, no
        // gesture and no headers.
        fun request(url: String) = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }

        // Before U is set, a plain http request leaves the interface in place.
        client.shouldInterceptRequest(webView, request("http://offer.test/a"))
        // Each request is followed by draining the main looper, so that any work the client posted
        // there has run before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(webView).getJavascriptInterface("AndroidOfferViewerJavascriptInterface"))

        viewer.U = true
        // Even after U is set, an https request keeps the interface.
        client.shouldInterceptRequest(webView, request("https://offer.test/a"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(webView).getJavascriptInterface("AndroidOfferViewerJavascriptInterface"))
        // Only a plain http request made after U is set removes the interface.
        client.shouldInterceptRequest(webView, request("http://offer.test/a"))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(webView).getJavascriptInterface("AndroidOfferViewerJavascriptInterface"))
    }
}
