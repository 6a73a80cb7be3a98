/*
 * Drives the whole program as one scripted run. A local server answers the config, consent and
 * campaign requests, and the test starts activities from the manifest's launcher. It then calls
 * each Unity plugin in turn and prints what the game and the server saw. Activities built from
 * recorded intents go through start() and are tracked, so destroyFinished() can later tear down
 * those that finished. Each step waits with until() or a deadline loop for work posted back to the
 * main looper before reading results. The steps depend on their order: consent before config,
 * config before the rate dialog, then ads and the rewarded campaign.
 */
package com.lorrafen.sort.puzzle

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.consent2.ConsentDialogFragment
import app.consent2.ConsentManager
import app.init.BaseApplication
import app.util.LanviTecPages
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.consent.ConsentActivity
import com.lorrafen.consent.unity.ConsentPlugin
import config.settings.StoredConfig
import gameserver.GameServer
import com.lorrafen.analytics.unity.AnalyticsPlugin
import com.lorrafen.abtest.unity.AbTestPlugin
import com.lorrafen.ads.unity.AdsPlugin
import com.lorrafen.lanvitec.ui.HtmlLanviTecActivity
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.rate.unity.RateDialogPlugin
import com.lorrafen.unity.UnityUtils
import com.mopub.mobileads.MoPubView
import com.unity3d.player.UnityPlayer
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import lanvitec.campaign.view.RewardedCampaignDialog
import rate.RateManager
import zendesk.support.Support
import java.io.File
import java.time.Duration

/**
 * The example: plays Android's part (the launcher from the manifest) and the Unity game's part
 * (calls to the plugins), and prints what comes back to the game.
 */
@RunWith(RobolectricTestRunner::class)
class Example {

    /**
     * Runs the tasks on the main looper that are due now, once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until the condition holds (work on other threads posts back to it). */
    private fun until(condition: () -> Boolean) {
        // Gives up silently after 10 s; the caller then carries on and prints whatever state
        // exists at that point.
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private val started = mutableListOf<ActivityController<Activity>>()

    private fun start(intent: Intent): Activity {
        // The activity class is loaded by the name in the intent's component. The intent must
        // therefore be explicit, or the !! throws.
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().also { started += it }.get()
    }

    /** What Android does with the activities that have finished: it destroys them. */
    private fun destroyFinished() = started.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }

    companion object {
        /**
         * Shared by the single test and set once before the class runs, so run() and the URLs in
         * the config answer use the same server.
         */
        private lateinit var server: GameServer

        /** Android starts the program (the Application class and the modules' provider) before run(). */
        @BeforeClass
        @JvmStatic
        fun startTheServer() {
            println("== the game's server (a local stand-in) will answer the config request; its consent server finds the player in the EU")
            server = GameServer.start()
            // This is the answer for the config request, selected by the marker given to
            // answerWhen. Its encrypted JSON holds a level_cap parameter, a rate block with start
            // 2, interval 5 and limit 3, MoPub ad units with their placements, and a rewarded
            // campaign with a 3 s close timer. The campaign's URLs point at this server.
            server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt("{\"extended_params\":{\"level_cap\":\"40\"}," +
                "\"rate\":{\"enabled\":1,\"start\":2,\"interval\":5,\"limit\":3,\"title\":\"Enjoying the puzzles?\",\"message\":\"Rate the game\",\"ok\":\"Rate\"}," +
                "\"ads\":{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\",\"rewarded_adunit\":\"r1\",\"banner_adunit\":\"b1\"}}}," +
                "\"interstitial\":{\"placements\":[\"level_end\"]},\"rewarded\":{\"placements\":[\"bonus\"]}," +
                "\"banner\":{\"placements\":[\"main\"]},\"open_ads\":{\"adunit\":\"o1\"}}," +
                "\"rewarded\":{\"enabled\":1,\"campaigns\":[{\"promo_type\":\"playable\",\"promo_id\":\"p1\",\"s_start\":0,\"s_interval\":0," +
                "\"s_count\":0,\"app_package_name\":\"com.other.game\",\"click_url\":\"${server.url()}/click\"," +
                "\"impression_url\":\"${server.url()}/impression\",\"campaign_url\":\"${server.url()}/p1/index.html\",\"close_timer\":3}]}}"))
            server.answer("/p1/index.html", 200, "<html>Another puzzle game: play a level</html>")
            // Here the consent answer's applies header is 1, unlike the 0 used for the non-EU
            // answer in the plugin tests; both revisions are "1".
            server.answer("/api.php/gdpr", 200,
                "{\"consent_easy\":{\"pp_rev\":\"1\",\"t_rev\":\"1\"},\"consent_ads\":{\"iab_string\":\"\",\"ccpa_string\":\"1---\"}}",
                "applies", "1")
        }
    }

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        println("== Android started the program from the manifest: ${app.javaClass.name}, main process: ${BaseApplication.isMainProcess(app)}")
        // Kept from the start so its config can be polled later, once the config plugin has loaded
        // the server's answer.
        val rateManager = RateManager.getInstance()

        println("== the game starts its lifecycle plugin")
        LifecyclePlugin.LifecycleInit("{\"unityObject\":\"Lifecycle\"}")

        println("== Android starts the launcher from the manifest")
        // The launch intent comes from the manifest; the !! fails the run if no launcher activity
        // is declared.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = start(launcher)
        // The launcher's next started intent is the game's, and it is built next as a second
        // activity.
        val next = shadowOf(splash).nextStartedActivity
        println("${launcher.component!!.shortClassName} started ${next.component!!.className}, finishing: ${splash.isFinishing}")
        val game = start(next)
        println("the game runs in ${UnityPlayer.currentActivity?.javaClass?.simpleName}, session ${LifecyclePlugin.GetCurrentSessionId()}")

        println("== the game calls the plugins")
        UnityUtils.setStatusBarColor(32, 64, 96)
        idle()
        // The mask drops the alpha byte. If the three values land as red, green and blue, this
        // prints #204060.
        println("status bar colour: #%06X".format(game.window.statusBarColor and 0xFFFFFF))
        // Seeds one updated support request with the count 2 before the game asks for request
        // updates, naming its own object and method.
        Support.updatedRequests["ticket-1"] = 2
        UnityUtils.getRequestUpdates("SupportBridge", "OnTicketUpdates")
        idle()

        println("== the game asks for the player's consent")
        ConsentPlugin.ConsentInit("{\"unityObject\":\"Consent\"}")
        ConsentPlugin.acquireConsent()
        // The wait only peeks at the started intent without consuming it; start() then takes it
        // and builds the consent activity.
        until { shadowOf(game).peekNextStartedActivity() != null }
        val consentScreen = start(shadowOf(game).nextStartedActivity) as ConsentActivity
        // Accepts page after page. Each pass waits for the dialog fragment's view, taps its
        // positive button, then waits until the activity finishes or the page id changes. If the
        // page id never changes, the wait ends after 10 s and the same page is tapped again.
        while (!consentScreen.isFinishing) {
            until { consentScreen.supportFragmentManager.findFragmentByTag("ConsentDialogFragment")?.view != null }
            val page = consentScreen.supportFragmentManager.findFragmentByTag("ConsentDialogFragment") as ConsentDialogFragment
            println("page ${page.consentPage.pageId}: \"${page.titleTextView.text}\", the player taps ${page.positiveButton.text}")
            val shown = page.consentPage.pageId
            page.positiveButton.performClick()
            until { consentScreen.isFinishing || page.consentPage.pageId != shown }
        }
        // The printout below comes only after a POST on the consent path and the consentSent flag,
        // so it shows the body that was sent.
        until { server.requests("/api.php/gdpr").any { it.method == "POST" } && ConsentManager.getInstance().consentSent.get() }
        println("consent sent to the server: ${server.requests("/api.php/gdpr").last().text()}")
        println("the game asks whether it has consent: ${ConsentPlugin.hasConsent()}")
        idle()

        println("== with consent, the game starts its config plugin")
        ConfigPlugin.ConfigInit("{\"unityObject\":\"Config\"}")
        // This single deadline covers both the wait for EConfigUpdated and the wait for the rate
        // config below, so a slow config leaves less time for the second wait.
        val deadline = System.currentTimeMillis() + 10_000
        while (UnityPlayer.messages.none { it.method == "EConfigUpdated" } && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        println("config param level_cap = ${ConfigPlugin.ConfigGetParam("{\"param\":\"level_cap\"}")}")

        println("== the config turned the rate dialog on: the game reaches two moments to ask for a rating")
        // The rate plugin is used only after the rate config loaded from the server is enabled.
        while (!rateManager.config.isEnabled && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(10) }
        RateDialogPlugin.RateDialogInit("{\"unityObject\":\"RateDialog\"}")
        // Two calls, matching the two moments the game reaches. The intent the game then starts is
        // built, and that activity shows the AlertDialog read next.
        repeat(2) { RateDialogPlugin.ShowRateDialog() }
        idle()
        start(shadowOf(game).nextStartedActivity)
        // The latest dialog is the rate dialog. Its title and message views are found by the
        // AppCompat and platform ids, and a missing view prints null.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        println("dialog: ${dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text} / " +
            "${dialog.findViewById<TextView>(android.R.id.message)?.text} [${dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text}] " +
            "[${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}]")
        println("the player taps ${dialog.getButton(DialogInterface.BUTTON_POSITIVE).text}")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        println("== the game calls the analytics plugin")
        AnalyticsPlugin.AnalyticsInit("{\"logs\":false}")
        println("analytics module version: ${AnalyticsPlugin.GetModuleVersion()}")
        AnalyticsPlugin.AnalyticsSetProperty("player_type", "casual")
        AnalyticsPlugin.AnalyticsSendEvent("level_done", "{\"level\":3}")
        idle()

        println("== the game starts its A/B test plugin and applies a group")
        AbTestPlugin.AbTestInit("{\"unityObject\":\"AbTest\"}")
        AbTestPlugin.ApplyAbGroup("board_size", "large")
        val abDeadline = System.currentTimeMillis() + 10000
        // Waits, with its own 10 s deadline, for any message whose argument mentions board_size.
        while (UnityPlayer.messages.none { it.argument.contains("board_size") } && System.currentTimeMillis() < abDeadline) {
            idle()
            Thread.sleep(10)
        }
        println("group of board_size: ${AbTestPlugin.GetAbTestGroup("board_size")}, module ${AbTestPlugin.GetModuleVersion()}")

        println("== the game starts its ads plugin: an interstitial after a level, a rewarded ad for a bonus (MoPub's stand-in fills them)")
        AdsPlugin.AdsInit("{}")
        AdsPlugin.EnableInterstitial()
        AdsPlugin.EnableRewarded()
        // Both ads must be cached before either is shown. Each show then waits for its
        // closed-state message before the next step.
        until { AdsPlugin.IsInterstitialCached("level_end") && AdsPlugin.IsRewardedCached("bonus") }
        println("interstitial shown: ${AdsPlugin.ShowInterstitial("level_end")}")
        until { UnityPlayer.messages.any { it.method == "EAInterstitialStateChanged" && it.argument.contains("closed") } }
        println("rewarded shown: ${AdsPlugin.ShowRewarded("bonus")}")
        until { UnityPlayer.messages.any { it.method == "EARewardedStateChanged" && it.argument.contains("closed") } }
        println("== a banner at the bottom of the game's screen, then the app-open ad (MoPub's and AdMob's stand-ins fill them)")
        // Searches the view tree depth first and returns the first visible MoPubView, or null when
        // there is none.
        fun banner(view: View): View? = if (view is MoPubView && view.visibility == View.VISIBLE) view
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { banner(group.getChildAt(it)) } }
        // Any activities that finished earlier are destroyed first, so only live ones remain when
        // the banner is placed.
        destroyFinished()
        AdsPlugin.EnableBanner()
        AdsPlugin.EnableOpenAd()
        // ShowBanner is called again on each pass of the wait. The loop ends when a visible banner
        // is in the game's window and the open ad is cached, or after 10 s.
        until { AdsPlugin.ShowBanner("main", "BOTTOM"); banner(game.window.decorView) != null && AdsPlugin.IsOpenAdCached() }
        println("banner shown: ${banner(game.window.decorView)?.javaClass?.simpleName}, ${AdsPlugin.GetBannerHeight()} px high")
        println("app-open ad shown: ${AdsPlugin.ShowOpenAd()}")
        AdsPlugin.HideBanner()
        println("ads module version: ${AdsPlugin.GetModuleVersion()}")

        println("== the config named a rewarded cross-promo campaign: its page was loaded off screen and cached")
        val page = server.url() + "/p1/index.html"
        // Loads the campaign page into the off-screen web view directly, then waits for the
        // cache's state.json before the game asks for the campaign; the !! fails if there is no
        // off-screen view.
        LanviTecPages.load(LanviTecPages.offScreen(app)!!, page)
        until { File(app.cacheDir, "modules-lanvitec/p1/state.json").exists() }
        LanviTecPlugin.LanviTecInit("{\"unityObject\":\"Promo\"}")
        println("cross-promo campaign shown: ${LanviTecPlugin.LanviTecShowRewarded()}")
        val promo = start(shadowOf(game).nextStartedActivity) as HtmlLanviTecActivity
        // The promo activity must hold exactly one fragment, the rewarded dialog, and its web view
        // is where the campaign plays.
        val campaign = (promo.supportFragmentManager.fragments.single() as RewardedCampaignDialog<*>).webView!!
        println("it plays ${shadowOf(campaign).lastLoadedUrl}; the player waits out its countdown")
        // onPageFinished is called by hand, and the 3 s countdown from the config follows it. Each
        // of up to 20 rounds advances the looper by 1 s until a reward message arrives.
        shadowOf(campaign).webViewClient.onPageFinished(campaign, page)
        repeat(20) { if (UnityPlayer.messages.none { it.argument.contains("reward") }) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }

        println("== messages the game received")
        // Prints every message the game received, in the order they were recorded.
        UnityPlayer.messages.forEach { println(it) }
        println("== requests the game's server received")
        // Prints every request the server received so far, including the config, consent, page,
        // impression and click requests.
        server.requestsSoFar().forEach { println(it) }
        server.close()
    }
}
