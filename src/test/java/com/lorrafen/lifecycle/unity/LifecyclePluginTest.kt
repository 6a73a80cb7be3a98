/*
 * Checks what the lifecycle plugin reports to the game object named in LifecycleInit as the game's
 * activity starts, pauses and stops. AppLifecycle is created for the application before the plugin
 * starts. The session id is read while the activity is running.
 */
package com.lorrafen.lifecycle.unity

import app.lifecycle.AppLifecycle
import com.unity3d.player.SorterUnityActivity
import com.unity3d.player.UnityPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {

    @Test
    fun theGameHearsOfTheAppAndSessionStates() {
        AppLifecycle[RuntimeEnvironment.getApplication()]

        LifecyclePlugin.LifecycleInit("{\"unityObject\":\"Lifecycle\",\"logs\":true}")
        val game = Robolectric.buildActivity(SorterUnityActivity::class.java).setup()
        // The id is read after setup, so it is the started session's id. The first expected
        // message carries id 0 with the state stopped, and it comes before the foreground one.
        val id = LifecyclePlugin.GetCurrentSessionId()
        // Pausing and stopping produce background and may_stop, not a stopped session.
        game.pause().stop()

        // Every message is compared, not only Lifecycle's, so any other message would fail the
        // check.
        val messages = UnityPlayer.messages.map { "${it.gameObject}.${it.method} ${it.argument}" }
        assertEquals(
            listOf(
                "Lifecycle.ELSessionStateChanged {\"id\":\"0\",\"state\":\"stopped\"}",
                "Lifecycle.ELApplicationStateChanged {\"state\":\"foreground\"}",
                "Lifecycle.ELSessionStateChanged {\"id\":\"$id\",\"state\":\"started\"}",
                "Lifecycle.ELApplicationStateChanged {\"state\":\"background\"}",
                "Lifecycle.ELSessionStateChanged {\"id\":\"$id\",\"state\":\"may_stop\"}"
            ),
            messages
        )
        assertEquals("3.10.1", LifecyclePlugin.GetModuleVersion())
    }
}
