/*
 * Runs one rewarded ad through the ads controller, using settings from a local server. Amazon and
 * BidMachine bid in the pre-bid auction, then MoPub's waterfall runs, then AdMob and BidMachine
 * bid in the post-bid auction with wait_postbid on. The test sets BidMachine's price, waits until
 * the placement is cached, and shows the ad. It then waits for the closed state message sent to
 * Unity and checks the recorded analytics events for each stage.
 */
package app.ads.rewarded2

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import gameserver.GameServer
import io.bidmachine.BidMachine
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A rewarded ad as the ads controller builds it: the pre-bid networks' auction, MoPub's waterfall, then the post-bid
 * auction over MoPub's price, whose winner is shown.
 */
@RunWith(RobolectricTestRunner::class)
class RewardedManagerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // AdMob's post-bid units are keyed by price. The test expects the unit under key 500
            // to win, with a revenue of 0.5.
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"rewarded_adunit\":\"i1\"}}," +
                "\"amazon\":{\"appkey\":\"amazon-key\",\"prebid\":{\"rewarded_slot_uuid\":\"rewarded-uuid\"}},\"bidmachine\":{}," +
                "\"admob\":{\"postbid\":{\"rewarded_adunits\":{\"500\":\"admob-050\",\"2000\":\"admob-200\"}}}}," +
                "\"rewarded\":{\"placements\":[\"bonus\"],\"wait_postbid\":1," +
                "\"prebid\":{\"networks\":[\"amazon\",\"bidmachine\"]},\"postbid\":{\"networks\":[\"admob\",\"bidmachine\"]}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theRewardedAdShownIsThePostBidWinnerOverMoPubsAfterThePreBidAuction() {
        AdsHost.start()
        // BidMachine's pre-bid is answered at 1.5, which shows up as cpm "1.5" in its attempt
        // event. Amazon answers with "No bid".
        BidMachine.bidPrice = 1.5
        AdsPlugin.EnableRewarded()
        ConsentHost.until("the rewarded ad cached") { AdsPlugin.IsRewardedCached("bonus") }
        AdsPlugin.ShowRewarded("bonus")
        ConsentHost.until("the rewarded ad closed") {
            // The close is seen as a UnityPlayer message with method EARewardedStateChanged and
            // the JSON argument {"state":"closed"}.
            UnityPlayer.messages.any { it.method == "EARewardedStateChanged" && it.argument == "{\"state\":\"closed\"}" }
        }

        // Copies the events while holding the list's lock, so the list is not read while another
        // thread is adding to it.
        val events = synchronized(ConsentHost.events) { ConsentHost.events.toList() }
        // Maps each pre-bid attempt to "adunit:issue", or "adunit:cpm" when there is no issue.
        // Applying distinct and sorted means repeated attempts and arrival order do not affect the
        // comparison.
        assertEquals(listOf("Amazon PreBid:No bid", "BidMachine PreBid:1.5"), events.filter { it.name == "ad_attempt_prebid_v1" }
            .map { it.data.getString("adunit_name") + ":" + (it.data.getString("issue") ?: it.data.getString("cpm")) }.distinct().sorted())
        assertEquals("rewarded", ConsentHost.event("ad_attempt_waterfall").data.getString("ad_type"))
        // AdMob's lowest unit above MoPub's price is the winner
        val shown = ConsentHost.event("ad_rewarded_impression").data
        // The post-bid winner is reported under the network name admob_postbid, not plain admob.
        assertEquals(listOf("admob_postbid", "admob-050", "0.5"), listOf("networkName", "adunit", "revenue").map { shown.getString(it) })
    }
}
