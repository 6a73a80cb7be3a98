package com.lorrafen.ads.unity

import ads.session.AdsFacade
import android.view.View
import android.view.ViewGroup
import app.consent2.ConsentHost
import com.mopub.mobileads.MoPubView
import com.unity3d.player.SorterUnityActivity
import config.settings.StoredConfig
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdsPluginBannerTest {

    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = GameServer.start()
            server.answer("/api.php/gdpr", 200, "{}")
            server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt(
                "{\"ads\":{\"networks\":{\"mopub\":{\"mediator\":{\"banner_adunit\":\"b1\"}}}," +
                    "\"banner\":{\"placements\":[\"main\"]}}}"))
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
        val app = RuntimeEnvironment.getApplication()
        val consent = ConsentHost.start()
        val ads = AdsFacade[app]
        val activity = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()
        AdsPlugin.AdsInit("{}")
        consent.recordChoice("consent_easy", 1)
        ConsentHost.until("the ads started") { ads.initCompletable.blockingAwait(0, TimeUnit.SECONDS) }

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
