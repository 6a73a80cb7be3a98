/*
 * Checks that recording a choice sends the full consent state to the server in one POST, and that
 * the server's answer is stored. The request must carry the app's bundle, platform and
 * advertising-id headers. The revisions and the CCPA string from the answer land in the consent
 * preferences, and a "gdpr_consent_sent" event is reported.
 */
package app.consent2

import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentSyncTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun aCompleteChoiceIsSentToTheConsentServerAndItsAnswerKept() {
        // The answer gives a privacy-policy revision of "7" and a terms revision of "3", an empty
        // IAB string and a CCPA string; the assertions below look for these values in storage.
        server.answer("/api.php/gdpr", 200,
            """{"consent_easy":{"pp_rev":"7","t_rev":"3"},"consent_ads":{"iab_string":"","ccpa_string":"1YNN"}}""")
        val consent = ConsentHost.start()

        // Value 1 for consent_easy shows up as "accepted" in the body.
        consent.recordChoice("consent_easy", 1)

        // consentSent turns true only after the answer arrives, so the stored answer can be
        // checked right after the wait.
        ConsentHost.until("the answer") { consent.consentSent.get() }
        // single() fails if there was more than one request, so exactly one send is expected for
        // one choice.
        val sent = server.requests("/api.php/gdpr").single()
        assertEquals("POST", sent.method)
        assertEquals("com.lorrafen.sort.puzzle", sent.headers["x-easy-bundle"])
        assertEquals("android", sent.headers["x-easy-platform"])
        assertTrue(sent.headers["x-easy-auth-advertising-id"]!!.isNotEmpty())
        val body = JSONObject(sent.text())
        assertEquals("accepted", body.getJSONObject("consent_easy").getString("state"))
        assertEquals("unknown", body.getJSONObject("consent_ads").getJSONObject("gdpr").getString("state"))
        // No region is known yet and no "applies" header is set here, so the region goes out as
        // "-1" and the ads GDPR state as "unknown".
        assertEquals("-1", body.getJSONObject("consent_ads").getString("applies"))
        assertEquals("7", consent.lPpRev.get())
        assertEquals("3", consent.lTermsRev.get())
        assertEquals("1YNN", consent.consentCcpaString.get())
        assertTrue(consent.gdprPassed.get())
        // The analytics event may arrive after consentSent, so it gets its own wait.
        ConsentHost.until("the sent event") { "gdpr_consent_sent" in ConsentHost.names() }
        assertEquals("accepted", ConsentHost.event("gdpr_consent_sent").data.getString("consent_easy_state"))
    }
}
