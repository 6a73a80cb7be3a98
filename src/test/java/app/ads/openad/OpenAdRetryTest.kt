package app.ads.openad

import app.consent2.ConsentHost
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An app-open ad that AdMob doesn't fill is asked for again after the first delay of the config's retry strategy. */
@RunWith(RobolectricTestRunner::class)
class OpenAdRetryTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The retry strategy's first delay is 5 seconds.
            server = AdsHost.serve("{\"open_ads\":{\"adunit\":\"o1\",\"retry_strategy\":[5,20]}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aLoadThatIsNotFilledIsRetriedAfterTheFirstDelayOfTheConfig() {
        // The first load is forced to go unfilled; ads are switched back on after the failure, so
        // the retry fills.
        AppOpenAd.networkHasAds = false
        AdsHost.start()
        AdsPlugin.EnableOpenAd()
        ConsentHost.until("the load failed") { "ad_openads_failed" in ConsentHost.names() }
        // Timing starts when the failure is seen. The 4 to 15 second window allows for polling and
        // the load itself, and rules out the 30 second default.
        val failed = System.currentTimeMillis()
        AppOpenAd.networkHasAds = true

        ConsentHost.until("the retried ad cached") { AdsPlugin.IsOpenAdCached() }
        // five seconds, where the default strategy waits thirty
        val waited = System.currentTimeMillis() - failed
        assertTrue("retried after $waited ms", waited in 4_000..15_000)
    }
}
