/*
 * Drives the interstitial through AdsPlugin as the game would. The test enables it, waits for a
 * cached ad, shows it at the one configured placement, level_end, and checks the states Unity
 * hears and the ad_interstitial_ analytics events. It also checks that those events reach
 * Firebase. The config served once for the class sets inter_delay to 60, which makes the show of
 * the second cached ad fail. Disabling at the end must clear the cached state at once.
 */
package com.lorrafen.ads.unity

import app.consent2.ConsentHost
import com.google.firebase.analytics.FirebaseAnalytics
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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AdsPluginInterstitialTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"],\"inter_delay\":60}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Collects the JSON argument of each interstitial state message sent to Unity, in order.
     */
    private fun states() = UnityPlayer.messages.filter { it.method == "EAInterstitialStateChanged" }.map { it.argument }

    @Test
    fun theGameShowsAnInterstitialAndTheNextOnlyAfterTheDelayUntilItDisablesThem() {
        AdsHost.start()

        AdsPlugin.EnableInterstitial()
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        // menu is not a configured placement, so the show is refused even with an ad cached.
        assertFalse(AdsPlugin.ShowInterstitial("menu"))
        assertTrue(AdsPlugin.ShowInterstitial("level_end"))
        ConsentHost.until("the interstitial closed") { "{\"state\":\"closed\"}" in states() }
        // dropWhile skips whatever came before the first cached state, so only cached, shown and
        // closed are compared, in that order.
        assertEquals(listOf("cached", "shown", "closed").map { "{\"state\":\"$it\"}" },
            states().dropWhile { it != "{\"state\":\"cached\"}" }.take(3))
        // take(5) keeps the check to the first cycle's events, before the next load adds more.
        assertEquals(listOf("request", "cached", "needed", "impression", "closed").map { "ad_interstitial_$it" },
            ConsentHost.names().filter { it.startsWith("ad_interstitial_") }.take(5))
        // the events list lets them through to Firebase
        val firebase = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).logged
        // The test's Firebase log is read under its lock, both while waiting and when checking
        // below.
        ConsentHost.until("the close in Firebase") { synchronized(firebase) { firebase.any { it.name == "ad_interstitial_closed" } } }
        assertTrue(synchronized(firebase) { firebase.map { it.name } }.containsAll(listOf("ad_interstitial_needed", "ad_interstitial_impression")))

        // the next one loads, but is not shown within the 60 seconds after the last
        ConsentHost.until("the next interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        // The clock has not been moved 60 seconds since the first show, so inter_delay refuses
        // this ad though it is cached.
        assertFalse(AdsPlugin.ShowInterstitial("level_end"))

        AdsPlugin.DisableInterstitial()
        // Checked with no wait: disabling must clear the cached state before it returns.
        assertFalse(AdsPlugin.IsInterstitialCached("level_end"))
    }
}
