package com.lorrafen.consent.browser

import android.content.Intent
import android.webkit.WebView
import app.consent2.ConsentHost
import com.lorrafen.sort.puzzle.R
import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentBrowserActivityTest {

    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh server, and
     * stop() closes it after that test.
     */
    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theSettingsPageLoadsWithTheConsentHeadersAndItsLinksChangeConsent() {
        server.answer("/api.php/gdpr", 200,
            """{"consent_easy":{"pp_rev":"8","t_rev":"4"},"consent_ads":{"iab_string":"","ccpa_string":"1YYN"}}""")
        val app = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so these values are stored before ConsentHost.start()
        // reads them. Both consent states start at 1 and consent is marked as already sent.
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit()
            .putBoolean("gdpr_passed", true).putInt("gdpr_state", 1).putInt("consent_easy_state", 1)
            .putInt("consent_ads_state", 1).putBoolean("consent_sent", true).commit()
        val consent = ConsentHost.start()
        // Sets the local privacy-policy and terms revisions to the same values, "8" and "4", that
        // the server answer carries.
        consent.updatePrivacyPolicyVersion("8", "4")
        val url = "https://publisher.example/setup-panel"
        val intent = Intent(app, ConsentBrowserActivity::class.java).putExtra("url", url)
        val browser = Robolectric.buildActivity(ConsentBrowserActivity::class.java, intent).setup().get()
        val web = shadowOf(browser.findViewById<WebView>(R.id.webView))

        // The header checks read the shadow's last load, so they run only after the shadow reports
        // this exact URL.
        ConsentHost.until("the page") { web.lastLoadedUrl == url }
        val headers = web.lastAdditionalHttpHeaders
        assertEquals("android", headers["X-Easy-Platform"])
        assertEquals("1", headers["X-Easy-Personalize-Ad"])
        assertEquals("1", headers["X-Easy-Applies"])
        assertEquals("0", headers["X-Easy-LAT"])
        // Only the suffix of the domain is fixed; the part before it is not checked.
        assertTrue(headers["X-Easy-Domain"]!!.endsWith("-android.gameapi.example"))

        // opening the privacy policy adopts the server's revision and sends consent again
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(browser.webView, "https://publisher.example/privacy"))
        // shouldOverrideUrlLoading returned false, so the web view loads the https link itself.
        // The local policy revision now equals the server's "8".
        assertEquals("8", consent.lPpRev.get())
        ConsentHost.until("consent sent") { server.requests("/api.php/gdpr").isNotEmpty() && consent.consentSent.get() }

        // the page turns personalized ads off, and opts out of selling
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(browser.webView, "action://update-ads-settings?status=off"))
        // The ads-off link moves the ads state from the 1 seeded before start to -1.
        assertEquals(-1, consent.consentAdsState.get())
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(browser.webView, "action://update-ccpa-settings?status=on"))
        assertEquals(true, consent.doNotSellOption.get())
        // the path also gets bodiless requests and earlier sends, in no fixed order, so the wait looks for the opt-out itself
        val ccpaStates = { server.requests("/api.php/gdpr").map { runCatching { JSONObject(it.text()).getJSONObject("consent_ads").getJSONObject("ccpa").getString("state") }.getOrNull() } }
        // ccpaStates re-reads the server's log on every check. runCatching turns any body that is
        // not JSON, or that lacks consent_ads.ccpa.state, into null, so such requests do not throw
        // inside the wait.
        ConsentHost.until("the opt-out sent") { "rejected" in ccpaStates() }

        // its events reach analytics with the consent parameters
        assertTrue(browser.handleUrl("action://event?name=gdpr_settings_delete_yes&screen=2"))
        val event = ConsentHost.event("gdpr_settings_delete_yes").data
        assertEquals("2", event.getString("screen"))
        // Both states read "rejected" because of the ads-off and opt-out links handled above.
        assertEquals("rejected", event.getString("consent_ads_state"))
        assertEquals("rejected", event.getString("consent_ccpa_state"))
        // After the delete event, the activity reports back navigation as blocked.
        assertTrue(browser.backNavigationBlocked)
    }
}
