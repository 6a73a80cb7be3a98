/*
 * Checks that starting a session with GDPR already passed, but no ads choice stored, detects the
 * region and opens the consent screen without any explicit requestConsent call. The server's
 * "applies" header of "1" must come out as detection "eu_server".
 */
package app.consent2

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
class ConsentSessionStartTest {

    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun aSessionStartWithoutAnAdsChoiceDetectsTheRegionAndAsksOnTheResumedActivity() {
        // Header "1" is the value that leads to "eu_server" below.
        server.answer("/api.php/gdpr", 200, "", "applies", "1")
        val app = RuntimeEnvironment.getApplication()
        // Only gdpr_passed is stored; with no consent_ads_state the ads choice counts as missing,
        // and that is what makes the session start ask.
        app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit().putBoolean("gdpr_passed", true).commit()
        ConsentHost.start()

        // setup() drives the activity to resumed, and the consent screen is started from that
        // resumed activity.
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        ConsentHost.until("the consent screen") { shadowOf(game).peekNextStartedActivity() != null }
        assertEquals(ConsentActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        // getInstance() returns the manager that ConsentHost.start() created, so its detection is
        // the one set by the session start.
        assertEquals("eu_server", ConsentManager.getInstance().gdprDetection.get())
    }
}
