/*
 * Checks the app-open ad flow with a config that gives only the open ads adunit. After enabling,
 * an ad is cached, and one show runs it through shown and closed. The program then goes back to
 * idle and caches the next ad. The state messages and the ad_openads_ events for that round are
 * compared in full. Disabling must then drop the cached ad and make ShowOpenAd return false.
 */
package com.lorrafen.ads.unity

import app.consent2.ConsentHost
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsPluginOpenAdTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"open_ads\":{\"adunit\":\"o1\"}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Strips the JSON wrapper from each state message, leaving bare names such as cached or idle.
     */
    private fun states() = UnityPlayer.messages.filter { it.method == "EAOpenAdStateChanged" }
        .map { it.argument.removePrefix("{\"state\":\"").removeSuffix("\"}") }

    @Test
    fun theGameShowsTheAppOpenAdThatAdMobLoadsAndTheNextOneUntilItDisablesThem() {
        AdsHost.start()

        AdsPlugin.EnableOpenAd()
        ConsentHost.until("the app-open ad cached") { AdsPlugin.IsOpenAdCached() }
        assertTrue(AdsPlugin.ShowOpenAd())
        // Waiting for the second cached state means the whole round, next load included, has run
        // before the lists are compared.
        ConsentHost.until("the next app-open ad cached") { states().count { it == "cached" } == 2 }
        assertEquals(listOf("cached", "shown", "closed", "idle", "cached"), states().dropWhile { it != "cached" })
        assertEquals(listOf("request", "cached", "needed", "impression", "closed", "request", "cached").map { "ad_openads_$it" },
            ConsentHost.names().filter { it.startsWith("ad_openads_") })

        // disabled, the cached ad is dropped and the game's show does nothing
        AdsPlugin.DisableOpenAd()
        // Polled, not checked at once, since the cached ad may be dropped after DisableOpenAd
        // returns.
        ConsentHost.until("the app-open ad dropped") { !AdsPlugin.IsOpenAdCached() }
        assertFalse(AdsPlugin.ShowOpenAd())
    }
}
