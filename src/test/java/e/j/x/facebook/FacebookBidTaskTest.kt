/*
 * Drives the bid adapter against one test server that is started before the class and closed after
 * it. The controller is built first, and the main looper is idled until the controller is
 * initialized. The server is then given three answers for the bid path. The three bids made in a
 * row are expected to fail with issues in the same order as those answers, so the order of the
 * answer calls decides which bid gets which reply.
 */
package e.j.x.facebook

import android.os.Looper
import app.bid.adapter.BidResult
import app.bidder.facebook.FacebookBidderControllerImpl
import e.a.a.e0.d.config.FacebookConfigImpl
import e.a.a.e0.d.prebid.interstitial.FacebookInterstitialAdapter
import e.a.a.e0.d.prebid.interstitial.FacebookInterstitialProvider
import e.a.a.e0.d.prebid.placement.PlacementConfigImpl
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** The bid task's answers that are no bid: no body, an error status, a price under one unit (cents divided by 100). */
@RunWith(RobolectricTestRunner::class)
class FacebookBidTaskTest {

    companion object {
        /**
         * Set only in startServer, so it must not be read before the class setup has run.
         */
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServer.start()
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun anAnswerWithoutBodyWithAnErrorStatusOrUnderOneUnitIsAFailedBid() {
        val app = RuntimeEnvironment.getApplication()
        val placement = PlacementConfigImpl(true, "fb-inter")
        val controller = FacebookBidderControllerImpl(FacebookConfigImpl(true, "fb-app", placement, placement), app)
        val end = System.currentTimeMillis() + 10_000
        // Initialization completes on the main looper, so the loop idles it until the controller
        // is ready. After ten seconds the loop just stops, without failing the test.
        while (!controller.isInitialized() && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        val adapter = FacebookInterstitialAdapter(FacebookInterstitialProvider(app, controller))
        server.answer("/facebook/bid", 204, "")
        server.answer("/facebook/bid", 400, "{\"error\":\"bad\"}")
        // A price of 99 becomes 0.99 once divided by 100, which is under one unit, so it yields
        // missing_bid_price.
        server.answer("/facebook/bid", 200, "{\"seatbid\":[{\"bid\":[{\"price\":99,\"adm\":\"ad\"}]}]}")

        // Each bid waits up to ten seconds. single() fails unless exactly one value arrived, and
        // the cast fails if that value is a success.
        val issues = List(3) { (adapter.requestBid().test().awaitDone(10, TimeUnit.SECONDS).values().single() as BidResult.Failure).issue }
        assertEquals(listOf("Failed to get a bid", "Failed to get a bid with INVALID_REQUEST http status code", "missing_bid_price"), issues)
    }
}
