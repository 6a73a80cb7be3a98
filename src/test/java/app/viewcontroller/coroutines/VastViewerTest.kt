package app.viewcontroller.coroutines

import android.os.Looper
import android.view.View
import app.storage.core.OfferCore
import gameserver.GameServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A VAST offer plays in the video viewer: its controls bar and skip countdown show the time left, the learn-more
 * click-through hides the player, opens the ad's page and sends the sharing tracking (category cta), and after a
 * close further click-throughs are ignored. Its OM verification URLs are all sent, a failing one included.
 */
@RunWith(RobolectricTestRunner::class)
class VastViewerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aVastOfferPlaysWithItsOverlay() {
        // One verification URL answers 500, to show that a failing send does not stop the other.
        server.answer("/om/failed", 500, "")
        server.answer("/om/sent", 200, "")
        server.answer("/sharings", 200, "{}")
        val verifications = """[{"vendor":"om","Trackings":[{"event":"verificationNotExecuted","value":"${server.url()}/om/failed"},
            {"event":"verificationNotExecuted","value":"${server.url()}/om/sent"}]}]"""
        val core = OfferCore.start()
        val viewer = VastOffer.show(core, """{"Linear":{"skipoffset":15,"MediaFile":{"value":"https://cdn.test/ad.mp4"},
            "VideoClicks":[{"name":"ClickThrough","value":"https://shop.test/item"}]},"AdVerifications":$verifications}""", "file:///ad.mp4")
        val activity = viewer.q_3

        shadowOf(viewer.videoView).setDuration(30000)
        // At 12 s of 30 s, the controls show 30 − 12 = 18 s left ("00:18"), and the skip offset of
        // 15 leaves 15 − 12 = 3.
        viewer.videoView.seekTo(12000)
        // the viewer's coroutines tick every 200 and 500 ms of the main looper's clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("00:18", viewer.countdownView().countdownView.text)
        assertEquals("Skip in 3", viewer.skipView!!.countdownView.text)
        // Only the successful URL is awaited; by then the failing one has been requested exactly
        // once.
        OfferCore.waitFor { server.requests("/om/sent").size == 1 }
        assertEquals(1, server.requests("/om/failed").size)

        viewer.K().performClick()
        assertEquals(View.INVISIBLE, viewer.I!!.visibility)
        assertEquals("https://shop.test/item", shadowOf(viewer.d_4!!.webView).lastLoadedUrl)
        OfferCore.waitFor { server.requests("/sharings").size == 1 }
        val sharing = JSONObject(server.requests("/sharings")[0].text())
        assertEquals(listOf("cta", "viewing-1"), listOf(sharing["sharing_category"], sharing["viewing_id"]))

        // The player is made visible again by hand, so that the click after the close can show it
        // is ignored.
        viewer.I!!.visibility = View.VISIBLE
        viewer.countdownView().closeButton.performClick()
        assertEquals(true, activity.isFinishing)
        // The offer closed without completing, so it is dismissed with false; the completed
        // web-traffic offer passes true.
        OfferCore.waitFor { OfferCore.lastScript(core) == "HYPRPresentationController.adDismissed(false);" }
        viewer.K().performClick()
        assertEquals(View.VISIBLE, viewer.I!!.visibility)
    }
}
