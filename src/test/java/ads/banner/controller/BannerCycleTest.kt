/*
 * Drives one banner cycle from start to finish against a config served by a local game server,
 * then checks what the analytics hub recorded and what the settings hold. The server is started
 * once for the class and closed after it, so every test here sees the same networks and banner
 * settings. The test sets fake bid prices, enables the banner and shows it until an impression
 * event appears, then reads the pre-bid, waterfall and controller-cycle events. Last, it backdates
 * the last report time by a day and takes the activity to the background and back, so the added-up
 * revenue is reported and reset.
 */
package ads.banner.controller

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import gameserver.GameServer
import io.bidmachine.BidMachine
import com.amazon.device.ads.AdRegistration
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import app.settings.SharedPrefsSettings
import app.event.AdRevenueEvent
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A banner load cycle as the ads controller builds it: the pre-bid networks' auction, MoPub's waterfall and the
 * post-bid auction, logged as one attempt; the shown banner's revenue is added to the day's and reported a day on.
 */
@RunWith(RobolectricTestRunner::class)
class BannerCycleTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Post-bid unit maps are keyed by price. The assertions read key 3000 back as a
            // revenue of 3.0, so the Smaato space is the highest-priced post-bid unit in this
            // config.
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}," +
                "\"amazon\":{\"appkey\":\"amazon-key\",\"prebid\":{\"banner_slot_uuid\":\"banner-uuid\"}},\"bidmachine\":{}," +
                "\"pubnative\":{\"prebid\":{\"banner_zone_id\":\"zone-1\"}}," +
                "\"smaato\":{\"prebid\":{\"banner_adspace_id\":\"space-1\"},\"postbid\":{\"banner_adspace_ids\":{\"3000\":\"space-300\"}}}," +
                "\"admob\":{\"postbid\":{\"banner_adunits\":{\"500\":\"admob-050\"}}}," +
                "\"inneractive\":{\"postbid\":{\"banner_spots\":{\"1000\":\"spot-100\"}}}}," +
                "\"banner\":{\"placements\":[\"main\"],\"wait_postbid\":1," +
                "\"prebid\":{\"networks\":[\"amazon\",\"bidmachine\",\"pubnative\",\"smaato\"]}," +
                "\"postbid\":{\"networks\":[\"admob\",\"bidmachine\",\"smaato\",\"inneractive\"]}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aBannerCycleAsksThePreBidNetworksMoPubAndThePostBidNetworksAndItsRevenueIsReportedADayOn() {
        val game = AdsHost.start()
        val settings = SharedPrefsSettings(RuntimeEnvironment.getApplication())
        // The BidMachine pre-bid attempt is expected to carry this value as its cpm, "1.5".
        BidMachine.bidPrice = 1.5
        // Amazon bids a slot that the shipped price table prices
        AdRegistration.pricePoint = "p250"
        AdsPlugin.EnableBanner()
        // The show call is inside the polled condition, so it is repeated until an impression
        // event has been recorded, not made only once.
        ConsentHost.until("the banner shown") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            "ad_banner_impression" in ConsentHost.names()
        }

        // The copy is filtered while holding the events list's monitor, so it does not race with
        // events being appended.
        val prebids = synchronized(ConsentHost.events) { ConsentHost.events.filter { it.name == "ad_attempt_prebid_v1" } }
            .associate { it.data.getString("adunit_name") to (it.data.getString("issue") ?: it.data.getString("cpm")) }
        assertEquals(mapOf("Amazon PreBid" to "2.5", "BidMachine PreBid" to "1.5", "PubNative PreBid" to "No fill",
            "Smaato PreBid" to "NO_AD_AVAILABLE"), prebids)
        assertTrue(ConsentHost.event("ad_attempt_waterfall").data.getString("waterfall")!!.contains("\"adunit_name\":\"b1\""))
        // the first cycle finds no bid cached yet; MoPub fills, and the post-bid auction's best is Smaato's 3.0 space
        val cycle = JSONArray(ConsentHost.event("ad_attempt_controller").data.getString("cycle"))
        // Each cycle step becomes adgroup_name and then the network, or the issue when there is no
        // network. So the empty pre-bid step reads "PreBid:Empty.".
        assertEquals(listOf("PreBid:Empty.", "Mediator:mopub", "PostBid:smaato_postbid"), (0 until cycle.length()).map {
            cycle.getJSONObject(it).run { getString("adgroup_name") + ":" + optString("network", optString("issue")) } })
        assertEquals("3.0", ConsentHost.event("ad_banner_impression").data.getString("revenue"))
        // The revenue is added to the preference off the test's thread, so the value is polled for
        // rather than read once.
        ConsentHost.until("the revenue added") { settings.revenuePref.get() == 3.0 }

        // a day after the last report, the next session reports the revenue
        settings.sentTimePref.set(System.currentTimeMillis() - 86_400_000L)
        val android = InstrumentationRegistry.getInstrumentation()
        android.callActivityOnPause(game)
        android.callActivityOnStop(game)
        // Eleven seconds of main-looper time pass while the game is stopped, before it is
        // restarted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        android.callActivityOnRestart(game)
        android.callActivityOnStart(game)
        android.callActivityOnResume(game)
        ConsentHost.until("the revenue reported") { "ads_value" in ConsentHost.names() }
        assertEquals(3.0, (ConsentHost.event("ads_value") as AdRevenueEvent).getRevenue(), 0.0)
        // Reporting also clears the stored revenue back to zero.
        assertEquals(0.0, settings.revenuePref.get(), 0.0)
    }
}
