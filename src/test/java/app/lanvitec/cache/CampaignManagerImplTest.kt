/*
 * Runs the whole promo stack under Robolectric. A local game server serves the campaign pages, and
 * a stored encrypted config names one rewarded campaign. The SDK is started with an activity so
 * its off-screen web view is asked to load that page. The test finishes each load itself, watches
 * the cache folder for state.json, swaps the config, then polls analytics for the threshold event.
 * Every wait idles the main looper between checks so that work posted to the main thread runs.
 */
package app.lanvitec.cache

import android.os.Looper
import android.webkit.WebView
import app.config.ConfigManager
import app.consent2.ConsentManager
import app.lifecycle.AppLifecycle
import app.util.LanviTecPages
import app.util.LanviTecSdk
import com.f2prateek.rx.preferences2.Preference
import com.google.firebase.analytics.FirebaseAnalytics
import com.unity3d.player.SorterUnityActivity
import config.settings.StoredConfig
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A new promo config: a campaign it drops is evicted from the disk cache, the new one is cached, and its cache errors counted up to the event. */
@RunWith(RobolectricTestRunner::class)
class CampaignManagerImplTest {

    /**
     * Polls for up to ten seconds and returns the first non-null value. It idles the main looper
     * before each check and throws AssertionError at the deadline.
     */
    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Builds the encrypted config that the settings storage takes, holding one playable rewarded
     * campaign served by the test server. cache_error_analytics_threshold is 1, so the test
     * expects the first cache error to log the event.
     */
    private fun config(server: GameServer, id: String) = StoredConfig.encrypt("""{"cache_error_analytics_threshold":1,
        "rewarded":{"enabled":1,"campaigns":[{"promo_type":"playable","promo_id":"$id","app_package_name":"com.other.$id",
        "click_url":"${server.url()}/click","impression_url":"${server.url()}/impression","campaign_url":"${server.url()}/$id/index.html"}]}}""")

    @Test
    fun aConfigChangeEvictsTheDroppedCampaignAndCachesTheNewOne() {
        val app = RuntimeEnvironment.getApplication()
        val server = GameServer.start()
        server.answer("/p1/index.html", 200, "<html>one</html>")
        // p2's page answers 404, so caching p2 fails and produces the cache error the test waits
        // for.
        server.answer("/p2/index.html", 404, "")
        // The lifecycle, the consent value and the stored config are all set before LanviTecSdk is
        // created and before the activity is built.
        AppLifecycle[app]
        @Suppress("UNCHECKED_CAST")
        (ConsentManager.get(app).consentEasyState as Preference<Int>).set(1)
        ConfigManager[app].settingsStorage.saveConfig(config(server, "p1"))
        LanviTecSdk[app]
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // Waits until the off-screen view has been told to load the page, then has
        // LanviTecPages.load complete it, since the Robolectric web view renders nothing.
        fun pageLoads(page: String): WebView {
            val view = waitFor { LanviTecPages.offScreen(app)?.takeIf { shadowOf(it).lastLoadedUrl == page } }
            LanviTecPages.load(view, page)
            return view
        }
        pageLoads(server.url() + "/p1/index.html")
        val p1 = File(app.cacheDir, "modules-lanvitec/p1")
        // state.json appearing in the campaign folder shows that p1 is fully cached.
        waitFor { File(p1, "state.json").takeIf { it.exists() } }

        ConfigManager[app].settingsStorage.saveConfig(config(server, "p2"))
        // The new config drops p1, so the test waits for p1's folder to be deleted before loading
        // p2.
        waitFor { p1.takeUnless { it.exists() } }
        pageLoads(server.url() + "/p2/index.html")

        val logged = waitFor {
            synchronized(FirebaseAnalytics.getInstance(app).logged) {
                FirebaseAnalytics.getInstance(app).logged.firstOrNull { it.name == "ad_lanvitec_cache_error_threshold" }
            }
        }
        // The event's id param names the campaign whose errors reached the threshold.
        assertEquals("p2", logged.params.getString("id"))
        server.close()
    }
}
