/*
 * Checks that ConfigPlugin tells the game's Unity object when a config is saved, and then serves
 * its extended params. The plugin is inited with the object name Config before an encrypted config
 * is saved. Idling the main looper delivers the update, so exactly one EConfigUpdated message with
 * an empty JSON argument reaches Unity.
 */
package com.lorrafen.config.unity

import android.os.Looper
import app.config.ConfigManager
import app.lifecycle.AppLifecycle
import com.unity3d.player.UnityPlayer
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigPluginTest {

    @Test
    fun theGameHearsOfEachConfigAndReadsItsExtendedParams() {
        val app = RuntimeEnvironment.getApplication()
        // Started before the config manager is created, so its requests reach the local server.
        val server = GameServer.start()
        AppLifecycle[app]
        AppIdentity[app]
        val settings = ConfigManager[app].settingsStorage

        ConfigPlugin.ConfigInit("{\"unityObject\":\"Config\"}")
        settings.saveConfig(StoredConfig.encrypt("{\"extended_params\":{\"level_cap\":\"40\"}}"))
        // The update reaches Unity only after the main looper runs its queued work.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Config.EConfigUpdated {}", UnityPlayer.messages.joinToString { "${it.gameObject}.${it.method} ${it.argument}" })
        // The param is named in a JSON argument, and level_cap comes back as the stored string 40.
        assertEquals("40", ConfigPlugin.ConfigGetParam("{\"param\":\"level_cap\"}"))
        // An unknown param gives an empty string rather than null.
        assertEquals("", ConfigPlugin.ConfigGetParam("{\"param\":\"missing\"}"))
        assertEquals("3.10.1", ConfigPlugin.GetModuleVersion())
        server.close()
    }
}
