package app.consent2

import com.unity3d.player.SorterUnityActivity
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentNoResponseTest {

    @After
    fun stop() {
        System.clearProperty("lorrafen.server")
    }

    @Test
    fun withoutAnAnswerTheRegionIsTakenAsTheEu() {
        // the server is gone: nothing answers on its port
        val gone = GameServer.start().apply { close() }.url()
        System.setProperty("lorrafen.server", gone)
        val consent = ConsentHost.start()
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup().get()

        consent.requestConsent(game, null, false).subscribe()

        ConsentHost.until("the consent screen") { shadowOf(game).peekNextStartedActivity() != null }
        assertEquals("no_response", consent.gdprDetection.get())
        assertEquals(1, consent.gdprState.get())
    }
}
