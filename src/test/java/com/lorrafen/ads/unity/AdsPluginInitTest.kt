package com.lorrafen.ads.unity

import ads.session.AdsFacade
import app.consent2.ConsentHost
import com.unity3d.player.UnityPlayer
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class AdsPluginInitTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun afterConsentTheAdsStartAndUnityHearsOfItAndOfTheAppOpenAdState() {
        // Only consent is answered here. With no ads config, the app-open ad later stays idle.
        server.answer("/api.php/gdpr", 200, "{}")
        val app = RuntimeEnvironment.getApplication()
        val consent = ConsentHost.start()
        // what the start (area 26) does: config, A/B tests and the ads facade
        AdsFacade[app]

        AdsPlugin.AdsInit("{\"unityObject\":\"Ads\"}")
        // before consent nothing starts and the plugin answers as not ready
        assertFalse(AdsPlugin.IsOpenAdCached())
        assertEquals(0, UnityPlayer.messages.size)

        consent.recordChoice("consent_easy", 1)
        ConsentHost.until("the ads started") { UnityPlayer.messages.any { it.method == "EASdkInitialized" } }
        // The first message goes to "Ads" and carries an empty JSON object.
        assertEquals("Ads {}", UnityPlayer.messages.first().let { "${it.gameObject} ${it.argument}" })

        // the app-open ad starts switched off until the ads config is read: enabled, it stays idle
        AdsPlugin.EnableOpenAd()
        ConsentHost.until("the open ad state") { UnityPlayer.messages.any { it.method == "EAOpenAdStateChanged" } }
        assertEquals("{\"state\":\"idle\"}", UnityPlayer.messages.last().argument)
        assertFalse(AdsPlugin.IsOpenAdCached())
        // With nothing cached, ShowOpenAd returns false.
        assertFalse(AdsPlugin.ShowOpenAd())
        assertEquals("3.10.1", AdsPlugin.GetModuleVersion())
    }
}
