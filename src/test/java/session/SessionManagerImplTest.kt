/*
 * Follows sessions through one game activity. Starting the activity starts a session and the
 * session service. A short stay in the background keeps the same session, while a longer one ends
 * it and stops the service. The before hook subscribes to every session and records each state as
 * id:code, so the final list shows the order of all transitions.
 */
package session

import android.os.Looper
import app.lifecycle.AppLifecycle
import com.lorrafen.lifecycle.session.SessionService
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionManagerImplTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var sessions: SessionTracker
    private val states = mutableListOf<String>()

    @Before
    fun start() {
        sessions = AppLifecycle[app].identifier
        // Each new session's own state stream is subscribed to, so the states of several sessions
        // land in one list.
        sessions.observeSessions().subscribe { s -> s.asObservable().subscribe { states += "${s.id}:$it" } }
    }

    /**
     * Advances the main looper's clock, which runs delayed tasks such as the session's timeout.
     */
    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun serviceRunning(): Boolean {
        val started = shadowOf(app).peekNextStartedService()
        return started?.component?.className == SessionService::class.java.name
    }

    @Test
    fun aSessionStartsMergesAndStopsAfterItsTimeout() {
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        assertTrue(sessions.isActive())
        assertTrue(serviceRunning())
        val first = sessions.getCurrentSession().id

        game.pause().stop()
        // Five seconds in the background is within the timeout, so resuming keeps the first id.
        idleFor(5)
        game.restart().resume()
        assertEquals(first, sessions.getCurrentSession().id)

        game.pause().stop()
        // Eleven seconds is past it, so the session ends and the service is stopped.
        idleFor(11)
        assertFalse(states.toString(), sessions.isActive())
        assertEquals(SessionService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)

        game.restart().resume()
        assertEquals(first + 1, sessions.getCurrentSession().id)
        // The store's total count follows the ids, so the new session brings it to first + 1.
        assertEquals(first + 1, SessionStore(app).getTotalCount())
        // 0:104 is recorded first, from session 0, before the first session's 101. The short pause
        // adds 103 and 102 without a new id, and only the long one adds 104 before the next id's
        // 101.
        assertEquals(listOf("0:104", "$first:101", "$first:102", "$first:103", "$first:102", "$first:104", "${first + 1}:101"), states)
    }
}
