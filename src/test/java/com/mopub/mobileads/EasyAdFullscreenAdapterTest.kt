/*
 * Serves an ads config with one MoPub interstitial unit and a level_end placement from a
 * GameServer that the whole class shares. It then checks the waterfall that the mediator reports
 * once an interstitial is cached.
 */
package com.mopub.mobileads

import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import gameserver.GameServer
import org.json.JSONArray
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EasyAdFullscreenAdapterTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"]}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theMediatorLoadsTheLineItemsAdapterByClassNameWhichFailsAtOnceThenMoPubFills() {
        // Adding the adapter's class name to lineItems before AdsHost.start puts it in the
        // waterfall ahead of MoPub.
        AdViewController.lineItems += EasyAdFullscreenAdapter::class.java.name
        AdsHost.start()

        AdsPlugin.EnableInterstitial()
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        val attempts = JSONArray(ConsentHost.event("ad_attempt_waterfall").data.getString("waterfall"))
        // Each attempt becomes its adgroup_name paired with whether it has a successful key; only
        // MoPub's attempt may have one.
        assertEquals(listOf(EasyAdFullscreenAdapter::class.java.name to false, "MoPub" to true),
            (0 until attempts.length()).map { attempts.getJSONObject(it) }.map { it.getString("adgroup_name") to it.has("successful") })
    }
}
