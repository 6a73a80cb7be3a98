/*
 * Starts a session by creating the game activity, then creates the session service and calls
 * onTaskRemoved, as the system does when the app's task is removed. Afterwards the session must be
 * inactive and the service must have stopped itself.
 */
package session

import android.content.Intent
import app.lifecycle.AppLifecycle
import com.lorrafen.lifecycle.session.SessionService
import com.unity3d.player.SorterUnityActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionServiceTest {

    @Test
    fun removingTheTaskStopsTheSession() {
        val sessions = AppLifecycle[RuntimeEnvironment.getApplication()].identifier
        Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        val service = Robolectric.buildService(SessionService::class.java).create().get()

        service.onTaskRemoved(Intent())

        assertFalse(sessions.isActive())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
