package app.cache.preload

import android.os.Environment
import android.os.Looper
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.network.HttpNetworkController
import gameserver.GameServer
import image.cache.CacheConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** The offer SDK's asset cache: a video of an ad is downloaded into the disk cache and journaled (the next start reads it back), then goes with its ad. */
@RunWith(RobolectricTestRunner::class)
class AdCacheStoreTest {

    private val app = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<String>()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val store = AdCacheStore(
        ClientErrorControllerIf { _, message, _ -> errors += message },
        app, HttpNetworkController(app), scope = scope, threadAssert = DefaultThreadAssert()
    )

    /** Runs [block] off the main thread while the main looper runs what it posts back. */
    private fun <T> onWorker(block: suspend () -> T): T {
        val job = scope.async { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { job.await() }
    }

    private fun assetJournal() = JSONObject(File(app.filesDir, "hyprmx_cache_journal_internal_asset").readText())

    @Test
    fun anAdsVideoIsCachedThenRemovedWithTheAd() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        val server = GameServer.start()
        server.answer("/video.mp4", 200, "0123456789")
        val url = server.url() + "/video.mp4"
        val file = File(app.filesDir, "hyprmx_cache/" + CacheConstants.toKey(url) + ".0")
        runBlocking { store.initialize() }

        onWorker { StartVideoCacheJob(store, url, "ad1").execute() }
        assertEquals("0123456789", file.readText())
        val entry = assetJournal().getJSONObject(CacheConstants.toKey(url))
        assertTrue(entry.getBoolean("CacheComplete"))
        assertEquals(10, entry.getLong("Length"))
        assertEquals(url, store.findAssetForAd("ad1")!!.assetUrl)
        assertEquals(file.path, onWorker { RetrieveAssetFilePathCoroutine(store, url, app)(scope) })
        // the next start reads the journals back
        val next = AdCacheStore(ClientErrorControllerIf { _, message, _ -> errors += message }, app, HttpNetworkController(app),
            scope = scope, threadAssert = DefaultThreadAssert())
        runBlocking { next.initialize() }
        assertEquals(url, next.findAssetForAd("ad1")!!.assetUrl)

        onWorker { RemoveAdJob(store, "ad1").execute() }
        assertFalse(file.exists())
        assertEquals(0, assetJournal().length())
        assertEquals(listOf<String>(), errors)
        server.close()
    }
}
