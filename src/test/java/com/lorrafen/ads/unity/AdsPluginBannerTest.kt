package com.lorrafen.ads.unity

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.consent2.ConsentHost
import com.mopub.common.MoPub
import com.mopub.mobileads.BidMachineAdapterConfiguration
import com.mopub.mobileads.HyprMXAdapterConfiguration
import com.mopub.mobileads.MoPubView
import com.mopub.mobileads.MyTargetAdapterConfiguration
import com.mopub.mobileads.PangleAdapterConfiguration
import com.mopub.mobileads.VungleAdapterConfiguration
import gameserver.GameServer
import org.junit.AfterClass
import com.lorrafen.sort.puzzle.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsPluginBannerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}}," +
                "\"banner\":{\"placements\":[\"main\"],\"time_show\":1,\"precache_time\":1}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private fun View.banners(): List<View> = when (this) {
        is MoPubView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).banners() }
        else -> emptyList()
    }

    private fun Activity.shown() = window.decorView.banners().filter { it.visibility == View.VISIBLE }

    @Test
    fun theGameShowsABannerThatMoPubFillsAndSwapsHidesAndDisablesIt() {
        val activity = AdsHost.start()

        AdsPlugin.EnableBanner()
        // the game asks again until the ads config has come in
        ConsentHost.until("the banner loaded") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            "ad_banner_loaded" in ConsentHost.names()
        }

        val banner = activity.shown().single()
        assertEquals("b1", ConsentHost.event("ad_banner_loaded").data.getString("adunit"))
        // MoPub started with the partners' adapters, loaded by class name, and the HyprMX user id kept for the next start
        assertEquals(listOf(BidMachineAdapterConfiguration::class.java, VungleAdapterConfiguration::class.java,
            MyTargetAdapterConfiguration::class.java, PangleAdapterConfiguration::class.java, HyprMXAdapterConfiguration::class.java),
            MoPub.loadedAdapters)
        assertEquals(activity.getSharedPreferences("hyprmx_prefs", 0).getString("hyprMxUserId", null),
            MoPub.configuration.mediatedNetworkConfigurations[HyprMXAdapterConfiguration::class.java.name]!!["userId"])
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.banner_height), AdsPlugin.GetBannerHeight())

        // after time_show the other cycle's banner, loaded precache_time after the show, takes its place
        ConsentHost.until("the next banner swapped in") { ConsentHost.names().count { it == "ad_banner_impression" } == 2 }
        assertNotSame(banner, activity.shown().single())

        AdsPlugin.HideBanner()
        assertEquals(0, activity.window.decorView.banners().size)
        // shown again at the top, the given offset apart from the edge
        AdsPlugin.ShowBanner("main", "TOP", 20)
        ConsentHost.until("the banner shown again") { activity.shown().isNotEmpty() }
        val place = (activity.shown().single().parent as View).layoutParams as FrameLayout.LayoutParams
        assertEquals(listOf(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 20, AdsPlugin.GetBannerHeight()),
            listOf(place.gravity, place.topMargin, place.height))
        // disabled, the banner is taken off the screen and the game's next show does nothing
        AdsPlugin.DisableBanner()
        AdsPlugin.ShowBanner("main", "TOP")
        assertEquals(0, activity.window.decorView.banners().size)
    }
}
