package app.consent2

import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
// ConsentHost.start() starts the program once the test has the server and the stored state in place
@Config(application = android.app.Application::class)
class ConsentNoResponseTest {

    @Test
    fun withoutAnAnswerTheRegionIsTakenAsTheEu() {
        // no local server started: the server setting of the tests is a local port where nothing listens
        val consent = ConsentHost.start()
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        // Subscribed without handlers; the test observes only the screen it starts and the stored
        // state.
        consent.requestConsent(game, null, false).subscribe()

        ConsentHost.until("the consent screen") { shadowOf(game).peekNextStartedActivity() != null }
        // With no answer, detection is recorded as "no_response" and the state as 1, the EU.
        assertEquals("no_response", consent.gdprDetection.get())
        assertEquals(1, consent.gdprState.get())
    }
}
