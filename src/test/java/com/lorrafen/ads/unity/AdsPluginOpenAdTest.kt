package com.lorrafen.ads.unity

import app.consent2.ConsentHost
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app-open ad of the ads config's AdMob unit, as the game enables and shows it. */
@RunWith(RobolectricTestRunner::class)
class AdsPluginOpenAdTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"open_ads\":{\"adunit\":\"open-1\"}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theGameShowsTheAppOpenAdOfTheConfigsAdUnit() {
        AdsHost.start()

        AdsPlugin.EnableOpenAd()
        ConsentHost.until("the app-open ad cached") { AdsPlugin.IsOpenAdCached() }
        assertTrue(AdsPlugin.ShowOpenAd())
        ConsentHost.until("the app-open ad closed") { "ad_openads_closed" in ConsentHost.names() }

        assertTrue("ad_openads_impression" in ConsentHost.names())
        val states = UnityPlayer.messages.filter { it.method == "EAOpenAdStateChanged" }.map { it.argument }
        assertEquals(listOf("cached", "shown", "closed").map { "{\"state\":\"$it\"}" }, states.dropWhile { it != "{\"state\":\"cached\"}" }.take(3))
    }
}
