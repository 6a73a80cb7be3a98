package app.cache.preload

import android.os.Environment
import app.storage.core.OfferCore
import gameserver.GameServer
import image.cache.CacheConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/**
 * The core's cache calls: a video of an ad is downloaded into the disk cache and journaled (the next start reads the
 * journals back), then goes with its ad.
 */
@RunWith(RobolectricTestRunner::class)
class AdCacheStoreTest {

    private val app = RuntimeEnvironment.getApplication()

    // the store may be rewriting the journal while it is read: a half-written one reads as null
    private fun assetJournal(): JSONObject? = File(app.filesDir, "hyprmx_cache_journal_internal_asset").takeIf { it.exists() }
        ?.let { runCatching { JSONObject(it.readText()) }.getOrNull() } ?: JSONObject()

    @Test
    fun anAdsVideoIsCachedThenRemovedWithTheAd() {
        // Every media source reports a length of 1000 ms, so the player has info for the
        // downloaded video.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Registers space figures for the data dir so the store's free-space check has numbers to
        // read.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000)
        val server = GameServer.start()
        server.answer("/video.mp4", 200, "0123456789")
        val url = server.url() + "/video.mp4"
        // The cached file is named by the URL's cache key with a ".0" suffix.
        val file = File(app.filesDir, "hyprmx_cache/" + CacheConstants.toKey(url) + ".0")
        val core = OfferCore.start()

        core.preloadController.cacheVastAssetForOffer("ad1", url, false)
        var entry: JSONObject? = null
        OfferCore.waitFor {
            entry = assetJournal()?.optJSONObject(CacheConstants.toKey(url))
            // Both the file and the journal's CacheComplete flag are checked, since either may
            // land first.
            file.exists() && entry?.optBoolean("CacheComplete") == true
        }
        assertEquals("0123456789", file.readText())
        // The length is the 10 bytes the server sent.
        assertEquals(10, entry!!.getLong("Length"))

        // the next start reads the journals back
        val next = OfferCore.start().cacheController as AdCacheStore
        assertEquals(url, next.findAssetForAd("ad1")!!.assetUrl)

        core.preloadController.removeVastOffer("ad1")
        OfferCore.waitFor { !file.exists() }
        // Removing the ad clears its journal entry as well as deleting the file.
        OfferCore.waitFor { assetJournal()?.length() == 0 }
        server.close()
    }
}
