package ads.banner.controller

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A banner cycle that no network fills is tried again after the first delay of the config's retry strategy. */
@RunWith(RobolectricTestRunner::class)
class BannerRetryTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // AdMob's only unit is under the post-bid's minimum price
            server = AdsHost.serve("{\"networks\":{\"admob\":{\"postbid\":{\"banner_adunits\":{\"0.01\":\"admob-low\"}}}}," +
                "\"banner\":{\"placements\":[\"main\"],\"retry_strategy\":[5,20],\"postbid\":{\"networks\":[\"admob\"],\"min_price\":0.1}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Counts every banner request event seen so far, so a retry shows up as this count growing
     * past a snapshot.
     */
    private fun requests() = ConsentHost.names().count { it == "ad_banner_request" }

    @Test
    fun aFailedCycleIsRetriedAfterTheFirstDelayOfTheConfig() {
        AdsHost.start()
        AdsPlugin.EnableBanner()
        // ShowBanner is called again on each poll until a failure event has been recorded.
        ConsentHost.until("the banner failed") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            "ad_banner_failed" in ConsentHost.names()
        }
        // The clock and the request count are both taken after the failure is seen, so the
        // measured wait starts at the failure.
        val failed = System.currentTimeMillis()
        val before = requests()
        ConsentHost.until("the retry") { requests() > before }
        // five seconds, where the default strategy waits ten
        val waited = System.currentTimeMillis() - failed
        // The expected 5 s comes from retry_strategy, with half a second of slack either way, and
        // stays below ten seconds.
        assertTrue("retried after $waited ms", waited in 4_500..9_500)
    }
}
