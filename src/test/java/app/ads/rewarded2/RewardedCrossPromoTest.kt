/*
 * Checks that a rewarded placement no ad network can fill falls back to a cached cross-promo
 * campaign. The companion object starts two local servers once for the class. One serves the
 * campaign page and takes its click and impression URLs. The other serves ads settings whose only
 * post-bid unit cannot win. The test waits until the campaign page has loaded off screen and been
 * cached, and only then enables rewarded ads. It then checks that the placement reports the
 * cross-promo network and that showing the ad starts the HTML campaign activity.
 */
package app.ads.rewarded2

import android.os.Looper
import app.consent2.ConsentHost
import app.util.LanviTecPages
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.lanvitec.ui.HtmlLanviTecActivity
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A rewarded ad that no network fills falls back to the cached cross-promo campaign, which the game then shows. */
@RunWith(RobolectricTestRunner::class)
class RewardedCrossPromoTest {

    companion object {
        /**
         * Serves the campaign page at /p1/index.html, plus the click (/c) and impression (/i)
         * paths that the campaign settings point at.
         */
        lateinit var pages: GameServer
        /**
         * Serves the ads settings. Post-bid is limited to AdMob with a minimum price of 0.1, and
         * AdMob's only rewarded unit is keyed 0.01, so no network fills the ad.
         */
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // the campaign's page is on a host of its own; the game's server is started last, so the app's setting names it
            pages = GameServer.start().answer("/p1/index.html", 200, "<html>play</html>")
            // AdMob's only unit is under the post-bid's minimum price
            server = AdsHost.serve("{\"networks\":{\"admob\":{\"postbid\":{\"rewarded_adunits\":{\"0.01\":\"admob-low\"}}}}," +
                "\"rewarded\":{\"placements\":[\"bonus\"],\"postbid\":{\"networks\":[\"admob\"],\"min_price\":0.1}}}",
                ",\"rewarded\":{\"enabled\":1,\"campaigns\":[{\"promo_type\":\"playable\",\"promo_id\":\"p1\",\"s_start\":0," +
                    "\"s_interval\":0,\"s_count\":0,\"app_package_name\":\"com.other.game\",\"click_url\":\"${pages.url()}/c\"," +
                    "\"impression_url\":\"${pages.url()}/i\",\"campaign_url\":\"${pages.url()}/p1/index.html\",\"close_timer\":5}]}")
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            // Both servers are closed after all tests in the class, in the reverse order of their
            // start.
            server.close()
            pages.close()
        }
    }

    @Test
    fun theGameShowsTheCrossPromoCampaignWhenNoNetworkFillsTheRewardedAd() {
        val app = RuntimeEnvironment.getApplication()
        val game = AdsHost.start()
        val page = pages.url() + "/p1/index.html"
        // First waits until the off-screen view has been pointed at the campaign URL.
        ConsentHost.until("the campaign's page loaded off screen") { LanviTecPages.offScreen(app)?.let { shadowOf(it).lastLoadedUrl } == page }
        // Then loads that URL into the view explicitly.
        LanviTecPages.load(LanviTecPages.offScreen(app)!!, page)
        // The test treats the campaign as cached once state.json exists in its folder under the
        // app's cache directory.
        ConsentHost.until("the campaign cached") { File(app.cacheDir, "modules-lanvitec/p1/state.json").exists() }

        AdsPlugin.EnableRewarded()
        ConsentHost.until("the cross-promo campaign taken") { AdsPlugin.IsRewardedCached("bonus") }
        // The cached event names the cross-promo network rather than AdMob, which shows the
        // fallback filled the placement.
        assertEquals("lanvitec", ConsentHost.event("ad_rewarded_cached_lanvitec").data.getString("networkName"))
        AdsPlugin.ShowRewarded("bonus")
        // Runs the main looper so that work posted by the show call starts the activity before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HtmlLanviTecActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
    }
}
