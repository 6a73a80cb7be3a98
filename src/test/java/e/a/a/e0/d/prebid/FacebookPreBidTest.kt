package e.a.a.e0.d.prebid

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Facebook's interstitial pre-bid as the ads controller builds it: the bidding kit's request carries the app, the
 * placement and the bidder token; the bid reaches the auction, and its win, or its loss under the network's minimum
 * price, is sent back to Facebook.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookPreBidTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}," +
                "\"facebook\":{\"app_id\":\"fb-app\",\"prebid\":{\"inter_placement\":\"fb-inter\"}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"],\"prebid\":{\"networks\":[\"facebook\"],\"min_price_by_network\":{\"facebook\":3}}}}")
            // Two answers for two bid requests, first 400 then 250; they reach the auction as CPM
            // 4.0 and 2.5.
            for (price in listOf(400, 250)) {
                server.answer("/facebook/bid", 200, "{\"seatbid\":[{\"bid\":[{\"price\":$price,\"adm\":\"ad $price\"," +
                    "\"nurl\":\"${server.url()}/facebook/win\",\"lurl\":\"${server.url()}/facebook/loss\"}]}]}")
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theFacebookBidIsTakenByTheNextInterstitialAndALowerOneIsDiscarded() {
        AdsHost.start()
        AdsPlugin.EnableInterstitial()
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        // Both the prebid event and the bid request must have happened before the request is read.
        ConsentHost.until("the Facebook bid") { "ad_attempt_prebid_v1" in ConsentHost.names() && server.requests("/facebook/bid").isNotEmpty() }
        val request = JSONObject(server.requests("/facebook/bid")[0].text())
        assertEquals(listOf("fb-app", "fb-inter"), listOf(request.getJSONObject("app").getJSONObject("publisher").getString("id"),
            request.getJSONArray("imp").getJSONObject(0).getString("tagid")))
        // The bidder token travels as the user's buyeruid.
        assertTrue(request.getJSONObject("user").getString("buyeruid").isNotEmpty())
        // A bid price of 400 is reported as a CPM of 4.0.
        assertEquals("4.0", ConsentHost.event("ad_attempt_prebid_v1").data.getString("cpm"))

        // Showing the cached ad makes the next load take the cached bid.
        AdsPlugin.ShowInterstitial("level_end")
        ConsentHost.until("the interstitial closed") {
            UnityPlayer.messages.any { it.method == "EAInterstitialStateChanged" && it.argument == "{\"state\":\"closed\"}" }
        }
        // the next load takes the cached bid (a win), and the auction it starts gets 2.5, under the minimum of 3
        ConsentHost.until("the win and the loss") { server.requests("/facebook/win").size == 1 && server.requests("/facebook/loss").size == 1 }
    }
}
