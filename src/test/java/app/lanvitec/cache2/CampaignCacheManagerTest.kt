/*
 * Builds a CampaignCacheManager over real AdRequestManager and NetworkManager instances and a test
 * server, with an error handler that records the campaign id and the error. Each test calls
 * cacheCampaigns, then drives the loader's web view client by hand, because the shadow web view
 * fetches nothing. Requested files go into modules-lanvitec/<id> under the cache dir. Success is
 * read from isCached, getCacheState and state.json; failure is read from the recorded errors and
 * from running turning false.
 */
package app.lanvitec.cache2

import android.os.Looper
import android.webkit.WebView
import app.cache.callback.CacheErrorHandler
import app.cache.callback.CacheException
import app.fetch.AdRequestManager
import app.lanvitec.cache.webview.WebViewPageLoader
import app.network.NetworkManager
import com.lorrafen.lanvitec.model.PlayableCampaign
import e.a.d.model.CampaignInfo
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The cache job: the page's requests are recorded by the off-screen web view, fetched and listed in state.json. */
@RunWith(RobolectricTestRunner::class)
class CampaignCacheManagerTest {

    private val server = GameServer.start()
    private val app = RuntimeEnvironment.getApplication()
    private val errors = mutableListOf<Pair<String, Throwable>>()
    /**
     * The failure test waits on this list to learn that the job reported.
     */
    private val manager = CampaignCacheManager(
        AdRequestManager(app, NetworkManager.getInstance(app)), app,
        object : CacheErrorHandler {
            override fun handleError(cacheableCampaign: CampaignInfo, error: Throwable) {
                errors += cacheableCampaign.id to error
            }
        },
        NetworkManager.getInstance(app)
    )

    @After
    fun stop() = server.close()

    /**
     * loadPage matches campaign.name against the page URL, so the name is expected to equal the
     * campaign URL, as the mapper test also asserts.
     */
    private fun campaign(id: String) = PlayableCampaign(
        0, id, 0, 0, "com.other.game", server.url() + "/click", server.url() + "/imp", true,
        server.url() + "/$id/index.html", 15
    )

    /** Plays the web engine: the page asks for itself and its assets, then finishes loading. */
    private fun loadPage(campaign: CampaignInfo, vararg assets: String) {
        // The collector is cast to WebViewPageLoader to reach its web view. The wait ends only
        // once that view has been told to load this campaign's page, so the calls below go to the
        // right load.
        val webView = waitFor { (manager.webCacher.campaignCacheUrlsCollector as WebViewPageLoader).webView
            ?.takeIf { shadowOf(it).lastLoadedUrl == campaign.name } }
        val client = shadowOf(webView).webViewClient
        (listOf(campaign.name) + assets).forEach { client.shouldInterceptRequest(webView, it) }
        client.onPageFinished(webView, campaign.name)
    }

    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun cachesEveryFileThePageRequestsAndEvictsThemAgain() {
        val campaign = campaign("7")
        server.answer("/7/index.html", 200, "<html>promo</html>")
        server.answer("/7/art.png", 200, "png")

        manager.cacheCampaigns(listOf(campaign))
        // art.png is requested twice, yet the state holds one entry for it.
        loadPage(campaign, server.url() + "/7/art.png", server.url() + "/7/art.png")
        waitFor { manager.isCached(campaign).takeIf { it } }

        // The state maps each requested URL to a file name inside the campaign folder. The page's
        // own file holds the served HTML.
        val state = manager.getCacheState(campaign)!!
        assertEquals(setOf(campaign.name, server.url() + "/7/art.png"), state.urlsToFileNamesMap.keys)
        val dir = File(app.cacheDir, "modules-lanvitec/7")
        assertEquals("<html>promo</html>", File(dir, state.urlsToFileNamesMap[campaign.name]!!).readText())
        assertTrue(File(dir, "state.json").readText().contains("\"campaignId\":\"7\""))
        assertTrue(errors.isEmpty())

        // The test polls until the folder is gone before checking isCached.
        manager.evictCampaigns(listOf(campaign))
        waitFor { (!dir.exists()).takeIf { it } }
        assertFalse(manager.isCached(campaign))
    }

    @Test
    fun aFailedDownloadLeavesNothingCachedAndReportsItsCode() {
        val campaign = campaign("8")
        server.answer("/8/index.html", 200, "<html>promo</html>")
        // A 404 on a single asset is enough to fail the whole campaign.
        server.answer("/8/art.png", 404, "")

        manager.cacheCampaigns(listOf(campaign))
        loadPage(campaign, server.url() + "/8/art.png")
        waitFor { errors.firstOrNull() }
        // The error can arrive before the job ends, so the test also waits for running to turn
        // false before checking that nothing was left on disk.
        waitFor { (!manager.running.get()).takeIf { it } }

        assertEquals("8", errors.single().first)
        // assertEquals relies on CacheException equality by its status code.
        assertEquals(CacheException(404), errors.single().second)
        assertFalse(manager.isCached(campaign))
        assertFalse(File(app.cacheDir, "modules-lanvitec/8").exists())
    }
}
