package com.lorrafen.consent.browser

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.consent2.ConsentHost
import gameserver.GameServer
import org.junit.After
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
    fun aPageNotLoadedInTenSecondsShowsTheErrorAndItsButtonCloses() {
        ConsentHost.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ConsentBrowserActivity::class.java).putExtra("url", "https://publisher.example/terms")
        val browser = Robolectric.buildActivity(ConsentBrowserActivity::class.java, intent).setup().get()
        // The load has to start before the clock advances, so that the timeout counts from it.
        ConsentHost.until("the page") { shadowOf(browser.webView).lastLoadedUrl != null }

        // Eleven seconds runs past the ten-second limit without onPageFinished, so the error
        // dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the button's dismissal finish the activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(browser.isFinishing)
    }
}
