package com.lorrafen.consent.unity

import app.consent2.ConsentHost
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentPluginTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    private fun messages(method: String) = synchronized(UnityPlayer.messages) {
        UnityPlayer.messages.filter { it.method == method && it.gameObject == "Consent" }.map { JSONObject(it.argument) }
    }

    @Test
    fun withItsOwnConsentUiTheGameGetsThePagesAndAnswersThem() {
        server.answer("/api.php/gdpr", 200, "", "applies", "0")
        val consent = ConsentHost.start()
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()

        ConsentPlugin.ConsentInit("""{"unityObject":"Consent","logs":false,"custom_consent_ui":true}""")
        ConsentPlugin.acquireConsent()

        ConsentHost.until("the first page") { messages("EShowConsentPage").isNotEmpty() }
        val page = messages("EShowConsentPage").single()
        assertEquals("CONSENT_PAGE_EASY", page.getString("consent_page_id"))
        assertEquals("Accept", page.getString("consent_page_positive_btn"))
        assertTrue(page.getString("consent_page_message").contains("Terms of Use"))
        assertEquals(false, messages("EConsent").last().getBoolean("consent"))

        ConsentPlugin.onConsentPageEvent("""{"consent_page_id":"CONSENT_PAGE_EASY","consent_action":100}""")

        ConsentHost.until("the page closed") { messages("ECloseConsentPage").isNotEmpty() }
        assertEquals(true, messages("EConsent").last().getBoolean("consent"))
        assertEquals(1, consent.consentEasyState.get())
        assertEquals("non_eu_server", consent.gdprDetection.get())
        assertTrue("gdpr_terms_accepted" in ConsentHost.names())
    }
}
