/*
 * Checks how ConsentBrowserActivity handles errors under Robolectric. The activity is opened on a
 * terms URL, and a 404 for an image (not the main frame) is passed straight to its WebViewClient;
 * the page must stay on screen with no dialog. The main looper clock is then moved past ten
 * seconds with nothing in the test reporting the page as loaded. That must bring up an AlertDialog
 * whose positive button finishes the activity. A GameServer is started for each test instance and
 * closed by stop after the test.
 */
package com.lorrafen.consent.browser

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.appcompat.app.AlertDialog
import app.consent2.ConsentHost
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentBrowserTimeoutTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun aFailedImageLeavesThePageButAPageNotLoadedInTenSecondsShowsTheErrorAndItsButtonCloses() {
        ConsentHost.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ConsentBrowserActivity::class.java).putExtra("url", "https://publisher.example/terms")
        val browser = Robolectric.buildActivity(ConsentBrowserActivity::class.java, intent).setup().get()
        // Waits until the activity has asked its web view for a URL, so the failure and the
        // timeout below act on a page that was already requested.
        ConsentHost.until("the page") { shadowOf(browser.webView).lastLoadedUrl != null }
        // a missing image on the page leaves it on screen
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://publisher.example/logo.png")
            // false marks this as a sub-resource request, which the test expects the activity to
            // tolerate without hiding the page or raising a dialog.
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(browser.webView).webViewClient.onReceivedHttpError(browser.webView, image,
            WebResourceResponse("image/png", "utf-8", 404, "Not Found", emptyMap(), null))
        assertEquals(View.VISIBLE, browser.webView.visibility)
        assertNull(ShadowDialog.getLatestDialog())

        // Runs every main-looper task posted with a delay of up to 11 seconds on the fake clock,
        // so a ten-second timeout fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work the click queued on the main looper, so the activity's finish has taken
        // effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(browser.isFinishing)
    }
}
