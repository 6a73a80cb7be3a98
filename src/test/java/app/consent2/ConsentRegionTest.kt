/*
 * Checks region detection from the server's "applies" header when consent is requested with no
 * stored choice. Header value 2 becomes gdprState 2 with detection "ca_server", and the device's
 * ad-tracking limit is copied into the consent state. Afterwards the consent activity must be
 * started with the force-acquire action.
 */
package app.consent2

import app.consent.model.ConsentAdsDto
import com.lorrafen.consent.ConsentActivity
import com.unity3d.player.SorterUnityActivity
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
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
class ConsentRegionTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theServersAppliesHeaderAndTheAdIdsLimitAreStoredThenTheConsentScreenStarts() {
        // The body is empty; only the "applies" header of "2" carries the region.
        server.answer("/api.php/gdpr", 200, "", "applies", "2")
        val app = RuntimeEnvironment.getApplication()
        // the device limits ad tracking
        app.getSharedPreferences("play_services_advertising_id", 0).edit().putBoolean("limit_ad_tracking", true).commit()
        // Started after the tracking limit is written, so the manager picks it up on start.
        val consent = ConsentHost.start()
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        // The returned stream is subscribed and nothing else is done with it; the wait below
        // watches for the activity start instead.
        consent.requestConsent(game, null, false).subscribe()

        // peek leaves the recorded start in place, so the next line can still take it.
        ConsentHost.until("the consent screen") { shadowOf(game).peekNextStartedActivity() != null }
        val started = shadowOf(game).nextStartedActivity
        assertEquals(ConsentActivity::class.java.name, started.component!!.className)
        // The force-acquire action is the one used when no choice exists yet.
        assertEquals("com.lorrafen.consent.ACTION_FORCE_ACQUIRE", started.action)
        assertEquals(2, consent.gdprState.get())
        // "ca_server" pairs with header value 2, as "eu_server" pairs with 1 in
        // ConsentSessionStartTest.
        assertEquals("ca_server", consent.gdprDetection.get())
        assertEquals(true, consent.limitAdTracking.get())
        // what the ad networks read: California, no choice yet, tracking limited, nothing sold
        assertEquals(ConsentAdsDto(2, 0, true, false), consent.observeAdsConsent().blockingFirst())
    }
}
