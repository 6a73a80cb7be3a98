/*
 * Sets up the local server with the campaign page and with a click that redirects to a store link
 * the package manager can resolve. It then records the easy consent, waits for the advertising id,
 * and saves an encrypted config before creating LanviTecSdk. The game activity's session start
 * triggers the off-screen load. After that the test drives LanviTecPages, HtmlLanviTecActivity,
 * and its RewardedCampaignDialog's web view and JavaScript bridge by hand. Finally it checks the
 * Unity messages and the analytics events logged along the way.
 */
package com.lorrafen.lanvitec.unity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import app.config.ConfigManager
import app.consent2.ConsentManager
import app.lifecycle.AppLifecycle
import app.util.LanviTecPages
import app.util.LanviTecSdk
import com.f2prateek.rx.preferences2.Preference
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.lanvitec.ui.HtmlLanviTecActivity
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import lanvitec.campaign.view.RewardedCampaignDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * A rewarded HTML campaign: cached off screen when the session starts, shown from the cache on the game's request,
 * its countdown rewards the player, and its call to action tracks the click and opens the store link.
 */
@RunWith(RobolectricTestRunner::class)
class LanviTecRewardedTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls get() for up to 10 s, idling the main looper before each try and sleeping 10 ms after
     * a miss. It returns the first non-null value. A timeout throws AssertionError, so the test
     * fails at the wait itself rather than at a later check.
     */
    private fun <T> waitFor(get: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun theGameShowsACachedRewardedCampaignAndHearsItsReward() {
        val app = RuntimeEnvironment.getApplication()
        val server = GameServer.start()
        val page = server.url() + "/p1/index.html"
        server.answer("/p1/index.html", 200, "<html>play</html>")
        val store = "market://details?id=com.other.game"
        // Registers an activity that handles ACTION_VIEW for the store URI, so a lookup for a
        // viewer of that link finds one.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(store)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.store"; name = "Store" } })
        // The click answers 302 with Location set to the store link; the test later sees that link
        // opened.
        server.answer("/click", 302, "", "Location", store)
        AppLifecycle[app]
        @Suppress("UNCHECKED_CAST")
        (ConsentManager.get(app).consentEasyState as Preference<Int>).set(1)
        val adId = AppIdentity[app].getAdInfoId().test()
        // The ad id must be known before the SDK starts, because the click request is later
        // checked for gps_adid.
        waitFor { adId.values().firstOrNull() }
        // In the rewarded block, s_start, s_interval and s_count are all 0, and close_timer is 5,
        // which is the countdown waited out below.
        ConfigManager[app].settingsStorage.saveConfig(StoredConfig.encrypt("""{"rewarded":{"enabled":1,"campaigns":[{
            "promo_type":"playable","promo_id":"p1","s_start":0,"s_interval":0,"s_count":0,"app_package_name":"com.other.game",
            "click_url":"${server.url()}/click","impression_url":"${server.url()}/impression","campaign_url":"$page",
            "close_timer":5}]}}"""))
        LanviTecSdk[app]
        LanviTecPlugin.LanviTecInit("{\"unityObject\":\"Promo\"}")

        // the session starts: the campaign's page is loaded off screen and what it asks for is cached
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // The off-screen web view counts only once its last load is the campaign page.
        val offScreen = waitFor { LanviTecPages.offScreen(app)?.takeIf { shadowOf(it).lastLoadedUrl == page } }
        // Loads the page again through LanviTecPages. The next wait treats state.json in the
        // campaign's cache folder as the sign that caching is done.
        LanviTecPages.load(offScreen, page)
        waitFor { File(app.cacheDir, "modules-lanvitec/p1/state.json").takeIf { it.exists() } }

        assertTrue(LanviTecPlugin.LanviTecShowRewarded())
        val promo = Robolectric.buildActivity(HtmlLanviTecActivity::class.java, shadowOf(game.get()).nextStartedActivity).setup()
        // single() requires the activity to hold exactly one fragment, and the cast requires it to
        // be the rewarded dialog.
        val dialog = promo.get().supportFragmentManager.fragments.single() as RewardedCampaignDialog<*>
        val webView: WebView = dialog.webView!!
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
        // The client's intercepted response for the page has the same body the server gave,
        // "<html>play</html>".
        assertEquals("<html>play</html>", shadowOf(webView).webViewClient.shouldInterceptRequest(webView, page)!!.data.reader().readText())
        // onPageFinished is called by hand because the shadow web view does not run the page; the
        // countdown checked next follows this call.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        // the 5 s countdown (its ticks are spaced by the wall clock too, so the looper's clock may run further)
        repeat(30) { if (UnityPlayer.messages.none { it.argument.contains("reward") }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

        (shadowOf(webView).getJavascriptInterface("Android") as RewardedCampaignDialog<*>.CtaBridge).ctaClick()
        // The click request must carry the ad id that was awaited before the SDK started.
        assertTrue(server.await("/click", 1, 5000).query.contains("gps_adid="))
        // nextStartedActivity removes each intent it returns, so started intents other than
        // ACTION_VIEW are consumed and skipped until the store link shows up.
        val opened = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals(store, opened.dataString)
        // takeIf turns false into null, so waitFor keeps polling until the promo activity is
        // finishing.
        waitFor { promo.get().isFinishing.takeIf { it } }

        // Exactly three states in this order: shown, reward, closed.
        assertEquals(listOf("shown", "reward", "closed").map { "{\"state\":\"$it\"}" },
            UnityPlayer.messages.filter { it.gameObject == "Promo" }.map { it.argument })
        val names = listOf("ad_lanvitec_requested", "ad_lanvitec_show", "ad_lanvitec_click", "ad_lanvitec_close")
        // The events are logged from work the test does not wait on directly. The check therefore
        // waits until all four names are logged, filtering out other events, and then compares
        // their order.
        assertEquals(names, waitFor {
            synchronized(FirebaseAnalytics.getInstance(app).logged) {
                FirebaseAnalytics.getInstance(app).logged.map { it.name }.filter { it in names }.takeIf { it.size == 4 }
            }
        })
        server.close()
    }
}
