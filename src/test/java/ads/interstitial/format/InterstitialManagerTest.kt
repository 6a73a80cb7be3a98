/*
 * Runs an interstitial from config load to close, against a config served by a local server for
 * the whole class. BidMachine gets a fixed bid price, the interstitial is enabled and polled until
 * cached, then shown until Unity receives a closed state message. The recorded events are then
 * checked for the pre-bid outcomes, the waterfall's ad type and the impression's network, unit and
 * revenue. Pausing and stopping the game afterwards must produce the 7-day average event that the
 * config's analytics flag turns on.
 */
package ads.interstitial.format

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import androidx.test.platform.app.InstrumentationRegistry
import gameserver.GameServer
import io.bidmachine.BidMachine
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An interstitial as the ads controller builds it: the pre-bid networks' auction, MoPub's waterfall, then the post-bid
 * auction over MoPub's price, whose winner is shown.
 */
@RunWith(RobolectricTestRunner::class)
class InterstitialManagerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The AdMob post-bid units are keyed by price; the impression below reports key 500 as
            // a revenue of 0.5.
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}," +
                "\"amazon\":{\"appkey\":\"amazon-key\",\"prebid\":{\"inter_slot_uuid\":\"inter-uuid\"}},\"bidmachine\":{}," +
                "\"admob\":{\"postbid\":{\"inter_adunits\":{\"500\":\"admob-050\",\"2000\":\"admob-200\"}}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"],\"wait_postbid\":1," +
                "\"prebid\":{\"networks\":[\"amazon\",\"bidmachine\"]},\"postbid\":{\"networks\":[\"admob\",\"bidmachine\"]}}," +
                "\"analytics_events\":{\"ad_fire_avg_impression_7d\":1}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theInterstitialShownIsThePostBidWinnerOverMoPubsAfterThePreBidAuction() {
        val game = AdsHost.start()
        BidMachine.bidPrice = 1.5
        AdsPlugin.EnableInterstitial()
        // Showing is only tried once the placement reports a cached ad.
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        AdsPlugin.ShowInterstitial("level_end")
        ConsentHost.until("the interstitial closed") {
            // Closure is seen through the message list of UnityPlayer, the channel the plugin uses
            // to tell the game about state changes.
            UnityPlayer.messages.any { it.method == "EAInterstitialStateChanged" && it.argument == "{\"state\":\"closed\"}" }
        }

        val events = synchronized(ConsentHost.events) { ConsentHost.events.toList() }
        // The pre-bid auction can run more than once, so the outcomes are deduplicated and then
        // sorted, which keeps the comparison independent of order.
        assertEquals(listOf("Amazon PreBid:No bid", "BidMachine PreBid:1.5"), events.filter { it.name == "ad_attempt_prebid_v1" }
            .map { it.data.getString("adunit_name") + ":" + (it.data.getString("issue") ?: it.data.getString("cpm")) }.distinct().sorted())
        assertEquals("interstitial", ConsentHost.event("ad_attempt_waterfall").data.getString("ad_type"))
        // AdMob's lowest unit above MoPub's price is the winner
        val shown = ConsentHost.event("ad_interstitial_impression").data
        assertEquals(listOf("admob_postbid", "admob-050", "0.5"), listOf("networkName", "adunit", "revenue").map { shown.getString(it) })

        // the game leaves: one interstitial shown reaches the 7-day average of the config
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(game)
            callActivityOnStop(game)
        }
        // The average event is fired only when the config's ad_fire_avg_impression_7d flag is set,
        // and is polled for after the game leaves.
        ConsentHost.until("the average of impressions") { "ad_fire_avg_impression_7d" in ConsentHost.names() }
    }
}
