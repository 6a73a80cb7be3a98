/*
 * Runs AdsConfigRepositoryImpl against a GameServer that answers the config action with an
 * encrypted ads config, and checks how each ad format is read from it. The server and its one
 * canned answer are shared by the class. The config arrives asynchronously, so the test idles the
 * main looper until the banner turns on or 10 s pass, then checks each format.
 */
package e.a.a.config

import ads.nativeads.config.NativeAdConfigImpl
import android.os.Looper
import app.config.ConfigManager
import app.consent2.ConsentManager
import app.lifecycle.AppLifecycle
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsConfigRepositoryImplTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServer.start()
            // Answers only request bodies that contain this multipart value, a part whose content
            // is exactly config, with the body encrypted by StoredConfig.
            server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt(ADS))
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()

        const val ADS = "{\"ads\":{\"enabled\":1," +
            "\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\",\"inter_adunit\":\"i1\",\"native_adunit\":\"n1\"}}}," +
            "\"banner\":{\"placements\":[\"main\",\"\"],\"time_show\":20}," +
            "\"interstitial\":{\"placements\":[\"level_end\"],\"inter_delay\":30}," +
            "\"rewarded\":{\"placements\":[\"bonus\"]}," +
            "\"native\":{\"placements\":[\"feed\",\"\"],\"retry_strategy\":[10,3]}}}"
    }

    @Test
    fun theGameServersAdsConfigReachesTheAdsConfig() {
        val app = RuntimeEnvironment.getApplication()
        // The app-wide objects are set up before ConfigManager, which the repository is built
        // over.
        AppLifecycle[app]
        AppIdentity[app]
        ConsentManager.get(app)
        val repository = AdsConfigRepositoryImpl(ConfigManager[app])

        val deadline = System.currentTimeMillis() + 10_000
        // The banner turning on shows that the server's config has been applied; on timeout the
        // loop ends quietly and the assertions fail.
        while (!repository.getConfig().bannerConfig.isEnabled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val config = repository.getConfig()
        assertTrue(config.bannerConfig.isEnabled)
        // time_show of 20 becomes 20_000 ms; inter_delay of 30 likewise becomes 30_000 ms.
        assertEquals(20_000L, config.bannerConfig.defaultTimeShowMillis)
        assertEquals("b1", config.moPubConfig.mediatorConfig.bannerAdUnitId)
        assertTrue(config.interstitialConfig.isEnabled && config.interstitialConfig.hasPlacement("level_end"))
        assertEquals(30_000L, config.interstitialConfig.interDelay)
        // no rewarded ad unit: the rewarded format has no network to fill it and stays off
        assertFalse(config.rewardedConfig.isEnabled)
        // native: on with a placement and the mediator's native unit; one retry under 5 s drops the server's list
        val native = config.nativeAdConfig as NativeAdConfigImpl
        // The empty placement in the native list is sent but not enabled.
        assertTrue(native.isEnabled && native.isPlacementEnabled("feed") && !native.isPlacementEnabled(""))
        assertEquals(listOf(10_000L, 10_000L, 15_000L, 25_000L, 40_000L, 60_000L), native.retryStrategy)
    }
}
