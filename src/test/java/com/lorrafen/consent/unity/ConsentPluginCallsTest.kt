/*
 * Plays the game's side of the consent plugin by calling ConsentPlugin's static entry points as
 * the Unity game would. It reads back what the plugin sends through UnityPlayer.messages to the
 * object named UnityConsentPlugin. One test covers the module version, the consent query, change
 * subscription and events that carry consent parameters. It also checks that a link clicked on a
 * game-drawn page opens WebViewConsentDialog, and that the terms and privacy pages open in
 * activities. The dialog and the started intents are read from the game activity built at the
 * start.
 */
package com.lorrafen.consent.unity

import app.consent.browser.WebViewConsentDialog
import app.consent2.ConsentHost
import com.lorrafen.consent.browser.ConsentBrowserActivity
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentPluginCallsTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    /**
     * Filters under a lock on the list itself. It keeps the arguments of calls on
     * UnityConsentPlugin with the given method, in the list's order.
     */
    private fun arguments(method: String) = synchronized(UnityPlayer.messages) {
        UnityPlayer.messages.filter { it.method == method && it.gameObject == "UnityConsentPlugin" }.map { it.argument }
    }

    @Test
    fun theGamesCallsAnswerConsentSendEventsAndOpenThePrivacyPages() {
        val consent = ConsentHost.start()
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        assertEquals("3.10.1", ConsentPlugin.GetModuleVersion())
        // No consent choice has been recorded yet in this test, so the query answers false.
        assertFalse(ConsentPlugin.hasConsent())
        ConsentPlugin.subscribeOnConsentChanges()
        consent.recordChoice("consent_easy", 1)
        // Exactly three messages arrive in this order: two with false before the choice, then one
        // with true after recordChoice sets consent_easy to 1.
        assertEquals(listOf("""{"consent":false}""", """{"consent":false}""", """{"consent":true}"""), arguments("EConsent"))

        ConsentPlugin.sendEventWithConsentParams("level_up")
        val event = ConsentHost.event("level_up").data
        assertEquals("unknown", event.getString("consent_ads_state"))
        assertEquals("accepted", event.getString("consent_ccpa_state"))
        assertEquals(0, event.getInt("lat"))

        // a link that the game's own page shows opens in the web view dialog
        ConsentPlugin.ConsentInit("""{"custom_consent_ui":true}""")
        // Action 300 on the ads-options page, with a click URL, asks for the link to open. The
        // dialog's fragment only appears later, hence the wait on its tag.
        ConsentPlugin.onConsentPageEvent("""{"consent_page_id":"CONSENT_PAGE_ADS_OPTIONS","consent_action":300,"consent_click_url":"https://publisher.example/privacy"}""")
        ConsentHost.until("the link dialog") { game.supportFragmentManager.findFragmentByTag("WebViewConsentDialog") != null }
        val dialog = game.supportFragmentManager.findFragmentByTag("WebViewConsentDialog") as WebViewConsentDialog
        assertEquals("https://publisher.example/privacy", dialog.requireArguments().getString("url"))

        ConsentPlugin.showTerms()
        // nextStartedActivity removes the recorded intent it returns, so the privacy check below
        // sees the intent started after this one.
        assertEquals("https://publisher.example/terms", shadowOf(game).nextStartedActivity.getStringExtra("url"))

        // the settings page's support action goes back to the game
        ConsentPlugin.showPrivacyPolicy()
        val settings = shadowOf(game).nextStartedActivity
        assertEquals(ConsentBrowserActivity::class.java.name, settings.component!!.className)
        assertTrue(settings.getStringExtra("url")!!.endsWith("publisher.example/setup-panel"))
        // The recorded intent is built into a running browser activity so that its support action
        // can be exercised.
        val browser = Robolectric.buildActivity(ConsentBrowserActivity::class.java, settings).setup().get()
        assertTrue(browser.handleUrl("action://support"))
        // The support action both finishes the browser and sends EContactSupport to the game with
        // an empty JSON object.
        assertTrue(browser.isFinishing)
        assertEquals(listOf("{}"), arguments("EContactSupport"))
    }
}
