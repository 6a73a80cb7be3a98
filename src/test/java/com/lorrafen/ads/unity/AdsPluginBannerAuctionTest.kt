/*
 * Checks that the banner's pre-bid auction feeds the next load cycle. The first cycle's attempt
 * record opens with an empty pre-bid step and the second with BidMachine. A MoPub banner in the
 * window then carries a keyword with the bm_pf: prefix. The companion starts the local config
 * server once for the class, with BidMachine as the only pre-bid network. The test reads the
 * cycles from ConsentHost's recorded events.
 */
package com.lorrafen.ads.unity

import android.view.View
import android.view.ViewGroup
import app.consent2.ConsentHost
import com.mopub.mobileads.MoPubView
import gameserver.GameServer
import io.bidmachine.BidMachine
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsPluginBannerAuctionTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Set before the server and the program start, so the auction can find a priced bid
            // from its first cycle on.
            BidMachine.bidPrice = 1.5
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}}," +
                "\"banner\":{\"placements\":[\"main\"],\"time_show\":1,\"precache_time\":1,\"prebid\":{\"networks\":[\"bidmachine\"]}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Walks the view tree depth first and collects every MoPubView at any depth.
     */
    private fun View.banners(): List<MoPubView> = when (this) {
        is MoPubView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).banners() }
        else -> emptyList()
    }

    @Test
    fun theNextBannerCycleHandsMoPubTheBidThatTheLastCyclesPreBidAuctionCached() {
        val activity = AdsHost.start()

        AdsPlugin.EnableBanner()
        ConsentHost.until("two banner cycles") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            // ShowBanner is asked again on each check, and the wait ends once exactly two attempt
            // records are in.
            ConsentHost.names().count { it == "ad_attempt_controller" } == 2
        }

        // The events list is read under its own lock while it is still being added to.
        val cycles = synchronized(ConsentHost.events) {
            ConsentHost.events.filter { it.name == "ad_attempt_controller" }.map { JSONArray(it.data.getString("cycle")) }
        }
        // optString takes the step's issue if it has one, else its network. The first cycle found
        // nothing and reads "Empty.". The second reads "bidmachine".
        assertEquals(listOf("Empty.", "bidmachine"), cycles.map { it.getJSONObject(0).run { optString("issue", optString("network")) } })
        assertTrue(activity.window.decorView.banners().any { it.keywords.orEmpty().contains("bm_pf:") })
    }
}
