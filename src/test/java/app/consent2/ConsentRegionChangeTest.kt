package app.consent2

import com.unity3d.player.SorterUnityActivity
import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentRegionChangeTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun aMoveToCaliforniaIsReportedDefaultsDoNotSellAndResendsConsent() {
        server.answer("/api.php/gdpr", 200, "{}", "applies", "2")
        val app = RuntimeEnvironment.getApplication()
        // consent given and sent in the EU
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit()
            .putBoolean("gdpr_passed", true).putInt("gdpr_state", 1).putInt("consent_easy_state", 1)
            .putInt("consent_ads_state", 1).putBoolean("consent_sent", true).putString("consent_ccpa_string", "1---").commit()
        val consent = ConsentHost.start()

        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        ConsentHost.until("the consent sent again") { server.requests("/api.php/gdpr").any { it.method == "POST" } }
        assertEquals("applies changed", "gdpr_applies_changed", ConsentHost.names().first { it == "gdpr_applies_changed" })
        assertEquals(false, consent.doNotSellOption.get())
        val body = JSONObject(server.requests("/api.php/gdpr").first { it.method == "POST" }.text())
        assertEquals("2", body.getJSONObject("consent_ads").getString("applies"))
        assertEquals("accepted", body.getJSONObject("consent_ads").getJSONObject("ccpa").getString("state"))
        // a choice was made, so the session start asks nothing
        assertNull(shadowOf(game).peekNextStartedActivity())
    }
}
