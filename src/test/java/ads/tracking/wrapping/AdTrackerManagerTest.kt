package ads.tracking.wrapping

import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import app.consent2.ConsentHost
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import com.mopub.mobileads.MoPubFullscreenActivity
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The safety trackers of the ads controller on the activity of a shown interstitial, as the ads config turns them on. */
@RunWith(RobolectricTestRunner::class)
class AdTrackerManagerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // Both the close-tap tracker and the render tracker are enabled for MoPub
            // interstitials.
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"]},\"safety\":{" +
                "\"close_click_ignored\":{\"inter_enabled\":1,\"inter_networks\":[\"mopub\"]}," +
                "\"broken_render\":{\"inter_enabled\":1,\"inter_networks\":[\"mopub\"]}}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun theAdsActivityIsWrappedAndAnIgnoredCloseTapAndABlankRenderAreLogged() {
        AdsHost.start()
        AdsPlugin.EnableInterstitial()
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }

        // MoPub's SDK opens its activity for the ad; it is wrapped with the trackers of the config
        val ad = Robolectric.buildActivity(MoPubFullscreenActivity::class.java).setup().visible().get()
        // The wrapper is expected as the first child of the content view, holding the ad's own
        // views.
        val wrapper = ad.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as AdWrapFrameLayout

        // the ad shows one colour for two seconds: a broken render
        ConsentHost.until("the broken render") { "ad_broken_render" in ConsentHost.names() }
        val render = ConsentHost.event("ad_broken_render").data
        assertEquals(listOf("mopub", "interstitial"), listOf(render.getString("networkName"), render.getString("type")))

        // after five seconds a tap in a corner is taken for a close that the ad ignores
        ConsentHost.until("the ignored close") {
            val t = SystemClock.uptimeMillis()
            // Each tap is a down at uptime t and an up 50 ms later, 5 px from the right edge and 5
            // px from the top.
            wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, wrapper.width - 5f, 5f, 0))
            wrapper.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, wrapper.width - 5f, 5f, 0))
            "ad_close_click_ignored" in ConsentHost.names()
        }
    }
}
