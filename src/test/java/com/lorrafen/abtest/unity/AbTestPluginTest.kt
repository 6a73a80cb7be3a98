/*
 * Drives the Unity-facing A/B test plugin against a local GameServer. The plugin sends messages to
 * the game object, which the test collects from UnityPlayer, and stores the applied group, which
 * it reads back.
 */
package com.lorrafen.abtest.unity

import android.os.Looper
import abtest.AbTestManager
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import com.unity3d.player.UnityPlayer
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AbTestPluginTest {

    @Test
    fun theGameAppliesAGroupOnceAndHearsOfIt() {
        val app = RuntimeEnvironment.getApplication()
        GameServer.start().use {
            // Touches each singleton so that all of them are created before AbTestInit.
            AppLifecycle[app]
            AppIdentity[app]
            ConfigManager[app]
            AbTestManager[app]

            // Messages are posted from other threads. This polls for up to five seconds, running
            // the main looper every 10 ms until the count is reached.
            fun waitForMessages(count: Int) {
                val deadline = System.currentTimeMillis() + 5000
                while (UnityPlayer.messages.size < count && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(10)
                }
            }
            AbTestPlugin.AbTestInit("{\"unityObject\":\"AbTest\"}")
            // the groups as they are at init come first, from another thread
            waitForMessages(1)
            AbTestPlugin.ApplyAbGroup("color", "blue")
            // Only the first group applied for a test takes effect: green shows up neither in the
            // messages nor in GetAbTestGroup.
            AbTestPlugin.ApplyAbGroup("color", "green")
            waitForMessages(2)
        }

        assertEquals(listOf("AbTest.EABTestUpdated {}", "AbTest.EABTestUpdated {\"color\":\"blue\"}"),
            UnityPlayer.messages.map { "${it.gameObject}.${it.method} ${it.argument}" })
        assertEquals("blue", AbTestPlugin.GetAbTestGroup("color"))
        assertEquals("3.10.1", AbTestPlugin.GetModuleVersion())
    }
}
