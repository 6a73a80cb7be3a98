/*
 * Drives the consent flow through the Unity plugin with a custom UI. Each page reaches the game as
 * an EShowConsentPage message with a JSON argument, and the test answers each one with a page
 * event until the ads preferences page arrives. It then checks that page's labels and switch
 * state. A stored gdpr_state of 1 is written before ConsentHost.start(), so the terms page leads
 * on to the ads pages.
 */
package com.lorrafen.consent.unity

import app.consent2.ConsentHost
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentPluginPagesTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    /**
     * Filters and parses while holding the lock on messages, returning a new list the test can
     * read after the lock is released.
     */
    private fun pages() = synchronized(UnityPlayer.messages) {
        UnityPlayer.messages.filter { it.method == "EShowConsentPage" }.map { JSONObject(it.argument) }
    }

    @Test
    fun theAdsPreferencesPageGivesTheGameItsLabelsAsPlainText() {
        // an earlier detection found the EU: the terms page leads to the ads pages
        RuntimeEnvironment.getApplication().getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit().putInt("gdpr_state", 1).commit()
        ConsentHost.start()
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // With custom_consent_ui set to true, the pages come back as messages that the test has to
        // answer itself.
        ConsentPlugin.ConsentInit("""{"unityObject":"Consent","logs":false,"custom_consent_ui":true}""")
        ConsentPlugin.acquireConsent()

        // Each pair is a page id and the action number sent for it. The walk has to end on
        // CONSENT_PAGE_ADS_PREFERENCES, which the check below waits for.
        for ((page, action) in listOf("CONSENT_PAGE_EASY" to 100, "CONSENT_PAGE_ADS" to 101, "CONSENT_PAGE_ADS_OPTIONS" to 100)) {
            // Answers only once this page is the newest one shown, so an event is never sent for a
            // page the plugin has not reached yet.
            ConsentHost.until(page) { pages().lastOrNull()?.getString("consent_page_id") == page }
            ConsentPlugin.onConsentPageEvent("""{"consent_page_id":"$page","consent_action":$action}""")
        }
        ConsentHost.until("the preferences page") { pages().last().getString("consent_page_id") == "CONSENT_PAGE_ADS_PREFERENCES" }
        val page = pages().last()
        assertEquals("Personalized ads", page.getString("consent_page_switch"))
        // an unstyled text reaches the game as it is
        assertEquals("You can change this later in the settings.", page.getString("consent_page_notes"))
        assertEquals("Save and exit", page.getString("consent_page_negative_btn"))
        assertEquals(false, page.getBoolean("consent_page_switch_checked"))
    }
}
