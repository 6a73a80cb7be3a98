/*
 * Runs a rewarded ad through AdsPlugin for the bonus placement. The ad is cached and shown, and it
 * reports completed before closed. The analytics events run from request to closed, with finished
 * between impression and closed. The test then reads the first rewarded attempt record to check
 * the load cycle's three ad groups. After the next ad is cached, disabling must make the placement
 * report nothing cached and refuse a show.
 */
package com.lorrafen.ads.unity

import app.consent2.ConsentHost
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsPluginRewardedTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"rewarded_adunit\":\"r1\"}}}," +
                "\"rewarded\":{\"placements\":[\"bonus\"]}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theGameShowsARewardedAdAndHearsThatItEarnedTheRewardUntilItDisablesThem() {
        AdsHost.start()

        AdsPlugin.EnableRewarded()
        ConsentHost.until("the rewarded ad cached") { AdsPlugin.IsRewardedCached("bonus") }
        assertTrue(AdsPlugin.ShowRewarded("bonus"))
        ConsentHost.until("the rewarded ad closed") {
            UnityPlayer.messages.any { it.method == "EARewardedStateChanged" && it.argument == "{\"state\":\"closed\"}" }
        }

        val states = UnityPlayer.messages.filter { it.method == "EARewardedStateChanged" }.map { it.argument }
        // completed must come between shown and closed; take(4) leaves out the states of the next
        // load.
        assertEquals(listOf("cached", "shown", "completed", "closed").map { "{\"state\":\"$it\"}" }, states.dropWhile { it != "{\"state\":\"cached\"}" }.take(4))

        // take(6) keeps the check to the first ad's events, before the next load adds a request.
        assertEquals(listOf("request", "cached", "needed", "impression", "finished", "closed").map { "ad_rewarded_$it" },
            ConsentHost.names().filter { it.startsWith("ad_rewarded_") }.take(6))
        // the load cycle's steps reach the attempt analytics: nothing pre-bid yet, MoPub's ad, no post-bid network
        val cycle = synchronized(ConsentHost.events) {
            // Filtered on ad_type, so an attempt record of another ad type can't be picked; first
            // takes the earliest rewarded cycle.
            ConsentHost.events.first { it.name == "ad_attempt_controller" && it.data.getString("ad_type") == "rewarded" }
        }.data.getString("cycle")
        // The cycle is a JSON array of step objects, and their adgroup_name fields must read
        // PreBid, Mediator, PostBid in order.
        assertEquals(listOf("PreBid", "Mediator", "PostBid"), JSONArray(cycle).let { c -> (0 until c.length()).map { c.getJSONObject(it).getString("adgroup_name") } })
        // Index 1 is the Mediator step, where the config's only mediator, mopub, filled the ad.
        assertEquals("mopub", JSONArray(cycle).getJSONObject(1).getString("network"))

        // the next one loads; disabled, it is no longer offered to the game
        ConsentHost.until("the next rewarded ad cached") { AdsPlugin.IsRewardedCached("bonus") }
        // Disabling right after a cached ad is seen shows that it clears an ad that is actually
        // held.
        AdsPlugin.DisableRewarded()
        assertFalse(AdsPlugin.IsRewardedCached("bonus"))
        assertFalse(AdsPlugin.ShowRewarded("bonus"))
    }
}
