/*
 * Checks what happens on a session start when stored consent no longer matches the device or the
 * server's region. Consent was given and sent with region 1 and ad tracking not limited; now the
 * server answers with region 2 and the advertising-id preferences say tracking is limited. The
 * test expects change events for both, a fresh POST of the consent carrying the new values, and no
 * consent screen, because a choice already exists.
 */
package app.consent2

import com.unity3d.player.SorterUnityActivity
import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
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
class ConsentRegionChangeTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun aMoveToCaliforniaAndANewAdTrackingLimitAreReportedAndConsentIsSentAgain() {
        // The answer has a 200 status, an empty JSON body and an "applies" header of "2", the
        // value that ConsentRegionTest ties to "ca_server" detection.
        server.answer("/api.php/gdpr", 200, "{}", "applies", "2")
        val app = RuntimeEnvironment.getApplication()
        // consent given and sent in the EU
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit()
            .putBoolean("gdpr_passed", true).putInt("gdpr_state", 1).putInt("consent_easy_state", 1)
            .putInt("consent_ads_state", 1).putBoolean("consent_sent", true).putString("consent_ccpa_string", "1---")
            .putBoolean("limit_ad_tracking", false).commit()
        // since then the device limits ad tracking
        app.getSharedPreferences("play_services_advertising_id", 0).edit().putBoolean("limit_ad_tracking", true).commit()
        // Started only after both preference files are written, so the consent manager reads the
        // old state and the new tracking limit on its first start.
        val consent = ConsentHost.start()

        // Nothing here calls requestConsent, so the activity's session start alone must detect the
        // region and send the consent again.
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        // The POST is the sign that the resend happened; GET requests to the same path don't
        // count.
        ConsentHost.until("the consent sent again") { server.requests("/api.php/gdpr").any { it.method == "POST" } }
        // The stored region was 1 and the header says 2, which is the change reported here.
        assertTrue("gdpr_applies_changed" in ConsentHost.names())
        // "lat" is 1 because the advertising-id preferences say true while the consent preferences
        // still held false.
        assertEquals(1, ConsentHost.event("ad_lat_state_changed").data.getInt("lat"))
        assertEquals(false, consent.doNotSellOption.get())
        // The first POST is the resend that the wait above saw.
        val body = JSONObject(server.requests("/api.php/gdpr").first { it.method == "POST" }.text())
        // The body carries the new region "2", not the stored 1, so the region is updated before
        // the send.
        assertEquals("2", body.getJSONObject("consent_ads").getString("applies"))
        assertEquals("1", body.getJSONObject("consent_ads").getString("limit_ad_tracking"))
        // "accepted" follows from the stored consent_ads_state of 1.
        assertEquals("accepted", body.getJSONObject("consent_ads").getJSONObject("ccpa").getString("state"))
        // a choice was made, so the session start asks nothing
        assertNull(shadowOf(game).peekNextStartedActivity())
    }
}
