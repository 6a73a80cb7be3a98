/*
 * Starts the ads through AdsHost with a config that enables ad_fire_avg_time_7d and puts
 * ab_waterfall in group B. It then sends the game to the background and brings it back. The names
 * and data of sent events are read through ConsentHost.
 */
package com.lorrafen.ads.analytics

import android.os.Looper
import app.consent2.ConsentHost
import app.settings.SharedPrefsSettings
import com.lorrafen.ads.unity.AdsHost
import com.mopub.network.AdLoader
import com.mopub.network.MoPubNetworkError
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The trackers of the ads analytics, built once the ads and the ETS client have started. */
@RunWith(RobolectricTestRunner::class)
class AdsAnalyticsControllerImplTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The first argument becomes the ads object. The second is appended after it inside
            // the config, adding ab_groups.
            server = AdsHost.serve("{\"analytics_events\":{\"ad_fire_avg_time_7d\":1}}",
                ",\"ab_groups\":[{\"name\":\"ab_waterfall\",\"group\":\"B\"}]")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theGameLeavingAndComingBackReportsTheAverageTheBlockedAdRequestsAndTheNewWaterfallGroup() {
        val game = AdsHost.start()
        val settings = SharedPrefsSettings(RuntimeEnvironment.getApplication())
        // the waterfall group of the A/B tests is told with the next session
        ConsentHost.until("the waterfall group") { settings.abTestGroup == "B" }

        // two seconds in the game, then it leaves; MoPub's ad server can't be reached while the network is up
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val android = InstrumentationRegistry.getInstrumentation()
        // Pausing and then stopping the activity takes the game to the background.
        android.callActivityOnPause(game)
        android.callActivityOnStop(game)
        shadowOf(Looper.getMainLooper()).idle()
        // Reports a NO_CONNECTION failure to MoPub's ad loader, which is expected to produce
        // ad_block_detected.
        AdLoader.failed(MoPubNetworkError("blocked", MoPubNetworkError.Reason.NO_CONNECTION))
        ConsentHost.until("the ad block") { "ad_block_detected" in ConsentHost.names() }
        ConsentHost.until("the average") { "ad_fire_avg_time_7d" in ConsentHost.names() }
        assertEquals("1", ConsentHost.event("ad_fire_avg_time_7d").data.getString("n"))
        // The waterfall group is not sent on leaving.
        assertEquals(false, "ab_waterfall" in ConsentHost.names())

        // Eleven seconds of looper time pass in the background before the restart. The group event
        // is only expected after this return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        android.callActivityOnRestart(game)
        android.callActivityOnStart(game)
        android.callActivityOnResume(game)
        ConsentHost.until("the waterfall group sent") { "ab_waterfall" in ConsentHost.names() }
        // The group name B is carried in the event's type field.
        assertEquals("B", ConsentHost.event("ab_waterfall").data.getString("type"))
    }
}
