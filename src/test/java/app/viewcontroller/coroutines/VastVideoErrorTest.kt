/*
 * Makes a cached VAST video fail in the player and checks the result. The cached file is deleted,
 * a client error is posted to the local GameServer and the viewer activity finishes. The video is
 * first cached through the preload controller. Then the offer is shown through VastOffer, and the
 * test fires the video view's error listener by hand.
 */
package app.viewcontroller.coroutines

import app.storage.core.OfferCore
import gameserver.GameServer
import image.cache.CacheConstants
import image.cache.ClientErrorType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import android.os.Environment
import java.io.File

/** A video that fails to play: its cached copy is dropped (the next preload downloads it again), the error is reported and the viewer closes. */
@RunWith(RobolectricTestRunner::class)
class VastVideoErrorTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }
    }

    @Test
    fun aFailedVideoIsDroppedFromTheCacheAndTheViewerCloses() {
        // Robolectric's media player needs media info to prepare a source; here the duration is
        // 1000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Registers StatFs figures for the data directory, so code that asks for its free space
        // gets nonzero numbers.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        server.answer("/video.mp4", 200, "0123456789")
        server.answer("/client_error_captures", 200, "{}")
        val url = server.url() + "/video.mp4"
        // The cache file is named from the URL's cache key with a .0 suffix, which lets the test
        // watch it appear and vanish.
        val file = File(RuntimeEnvironment.getApplication().filesDir, "hyprmx_cache/" + CacheConstants.toKey(url) + ".0")
        val core = OfferCore.start()
        core.preloadController.cacheVastAssetForOffer("offer-1", url, false)
        // Caching runs off the test thread, so the test polls until the file exists before showing
        // the offer.
        OfferCore.waitFor { file.exists() }

        val viewer = VastOffer.show(core, """{"Linear":{"MediaFile":{"value":"$url"}}}""", url)
        // Calls the error listener directly with what 1, MediaPlayer's MEDIA_ERROR_UNKNOWN, and
        // extra 0.
        shadowOf(viewer.videoView).onErrorListener.onError(null, 1, 0)

        // The deletion and the finish happen asynchronously, hence the wait on both.
        OfferCore.waitFor { !file.exists() && viewer.q_3.isFinishing }
        OfferCore.waitFor { server.requests("/client_error_captures").isNotEmpty() }
        val error = JSONObject(server.requests("/client_error_captures")[0].text())
        // The error type arrives as a string holding the enum's ordinal.
        assertEquals("${ClientErrorType.HYPRErrorTypeVastPlayerError.ordinal}", error["errorTypeKey"])
        assertTrue(viewer.isAdClosed)
    }
}
