package com.lorrafen.ads.unity

import android.view.View
import android.view.ViewGroup
import app.consent2.ConsentHost
import com.mopub.mobileads.MoPubView
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
                "\"banner\":{\"placements\":[\"main\"]}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    private fun View.find(type: Class<*>): View? = when {
        type.isInstance(this) -> this
        this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).find(type) }.firstOrNull()
        else -> null
    }

    @Test
    fun theGameShowsABannerThatMoPubFills() {
        val activity = AdsHost.start()

        AdsPlugin.EnableBanner()
        // the game asks again until the ads config has come in
        ConsentHost.until("the banner loaded") {
            AdsPlugin.ShowBanner("main", "BOTTOM")
            "ad_banner_loaded" in ConsentHost.names()
        }

        val banner = activity.window.decorView.find(MoPubView::class.java)!!
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("b1", ConsentHost.event("ad_banner_loaded").data.getString("adunit"))
    }
}
