package com.lorrafen.ads.unity

import android.view.View
import android.view.ViewGroup
import app.consent2.ConsentHost
import com.google.android.gms.ads.AdView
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
            BidMachine.bidPrice = 1.5
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}," +
                "\"admob\":{\"postbid\":{\"banner_adunits\":{\"2000\":\"a2\"}}}}," +
                "\"banner\":{\"placements\":[\"main\"],\"time_show\":1,\"precache_time\":1,\"wait_postbid\":1," +
                "\"prebid\":{\"networks\":[\"bidmachine\"]},\"postbid\":{\"networks\":[\"admob\"]}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private fun View.all(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).all() } else listOf(this)

    @Test
    fun thePreBidBidGoesToMoPubInTheNextCycleAndThePostBidUnitAboveMoPubsRevenueIsShown() {
        val activity = AdsHost.start()

        AdsPlugin.EnableBanner()
        ConsentHost.until("two banner cycles") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            ConsentHost.names().count { it == "ad_banner_loaded" } == 2
        }

        // a cycle takes the bid that the last cycle's pre-bid auction left in the cache
        val cycles = synchronized(ConsentHost.events) {
            ConsentHost.events.filter { it.name == "ad_attempt_controller" }.map { JSONArray(it.data.getString("cycle")) }
        }
        assertEquals("Empty.", cycles[0].getJSONObject(0).getString("issue"))
        assertEquals("bidmachine", cycles[1].getJSONObject(0).getString("network"))
        val views = activity.window.decorView.all()
        assertTrue(views.filterIsInstance<MoPubView>().any { it.keywords.orEmpty().contains("bm_pf:") })
        // AdMob's post-bid unit outbids MoPub's banner, which stays hidden
        assertEquals("a2", ConsentHost.event("ad_banner_loaded").data.getString("adunit"))
        assertEquals(listOf(AdView::class.java), views.filter { it is AdView || it is MoPubView }
            .filter { it.visibility == View.VISIBLE }.map { it.javaClass })
    }
}
