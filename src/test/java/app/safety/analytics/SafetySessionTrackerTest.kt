/*
 * Runs the whole ads start against a local server that serves one mediator ad unit and one
 * interstitial placement. The settings are left as if the previous session stopped mid-ad, and an
 * ANR exit record is added. The test waits for the ANR report, checks its creative id and that it
 * reached Firebase's logged list, then shows an interstitial and reads the settings back once it
 * has closed. Every wait polls through ConsentHost.until, so each step only begins after the one
 * before it has been observed.
 */
package app.safety.analytics

import ad.impression.StaticImpressionId
import ads.session.AdNetwork
import ads.session.AdType
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import app.consent2.ConsentHost
import app.safety.info.SafetyInfoImpl
import app.settings.SharedPrefsSettings
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.ads.unity.AdsHost
import com.lorrafen.ads.unity.AdsPlugin
import gameserver.GameServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivityManager.ApplicationExitInfoBuilder

/**
 * The last session ended in an ANR while a rewarded ad was on screen: the ads' start reports ad_anr with that ad; the
 * next interstitial shown is kept in the settings until it closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SafetySessionTrackerTest {

    /**
     * One server is started before all tests of the class and closed after them.
     */
    companion object {
        lateinit var server: GameServer

        @BeforeClass @JvmStatic
        fun startServer() {
            // The JSON gives the mopub mediator one interstitial ad unit and makes level_end the
            // only interstitial placement, which the test later caches and shows.
            server = AdsHost.serve("{\"networks\":{\"mopub\":{\"mediator\":{\"inter_adunit\":\"i1\"}}},\"interstitial\":{\"placements\":[\"level_end\"]}}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun aSessionThatEndedDuringAnAdIsReportedAtTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        // A stored ad together with isActive set marks the last session as having ended while that
        // ad was shown, and this state is what the start is expected to report.
        SharedPrefsSettings(app).apply {
            config = SafetyInfoImpl(StaticImpressionId("i"), AdType.REWARDED, "c1", AdNetwork.ADMOB)
            isActive = true
        }
        // The exit reason selects the event: REASON_ANR here must give ad_anr, and the test then
        // checks that no ad_crash was sent.
        shadowOf(app.getSystemService(ActivityManager::class.java)).addApplicationExitInfo(
            ApplicationExitInfoBuilder.newBuilder().setProcessName(app.packageName).setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(1000).build())

        AdsHost.start()
        ConsentHost.until("the ANR reported") { "ad_anr" in ConsentHost.names() }
        assertFalse("ad_crash" in ConsentHost.names())
        assertEquals("c1", ConsentHost.event("ad_anr").data.getString("creativeId"))
        // the events list lets it through to Firebase
        val firebase = FirebaseAnalytics.getInstance(app).logged
        // The logged list is searched under its own lock, because it can be written to while this
        // wait is polling.
        ConsentHost.until("the ANR in Firebase") { synchronized(firebase) { firebase.any { it.name == "ad_anr" } } }

        AdsPlugin.EnableInterstitial()
        ConsentHost.until("the interstitial cached") { AdsPlugin.IsInterstitialCached("level_end") }
        AdsPlugin.ShowInterstitial("level_end")
        ConsentHost.until("the interstitial closed") { "ad_interstitial_closed" in ConsentHost.names() }
        val settings = SharedPrefsSettings(app)
        assertFalse(settings.isActive)
        // The non-null assertion fails the test if closing the ad removed the stored details
        // rather than replacing them with the interstitial's.
        assertEquals(AdType.INTERSTITIAL, settings.config!!.adType)
    }
}
