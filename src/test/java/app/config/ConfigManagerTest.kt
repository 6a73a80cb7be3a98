package app.config

import android.os.Looper
import app.consent2.ConsentManager
import app.lifecycle.AppLifecycle
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorrafen.config.unity.ExternalConfigDeserializerV1
import com.google.gson.JsonDeserializer
import config.settings.StoredConfig
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    @Suppress("UNCHECKED_CAST")
    private fun param(name: String) = ExternalConfigDeserializerV1(name) as JsonDeserializer<String>

    @Test
    fun fetchesTheConfigWhenConnectedAndPassesTheFirebaseValuesOn() {
        val app = RuntimeEnvironment.getApplication()
        GameServer.start().use { server ->
            val config = "{\"extended_params\":{\"level_cap\":\"40\"},\"analytics\":{\"firebase_config\":{\"enabled\":1}}}"
            server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt(config))
            server.answerWhen("/api.php", "firebase_config", 200, "")
            FirebaseRemoteConfig.getInstance().serverValues["tutorial"] = "short"
            // the player has accepted, so the Firebase values may be passed on
            app.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS", 0).edit().putInt("consent_easy_state", 1).commit()
            AppLifecycle[app]
            AppIdentity[app]
            ConsentManager.get(app)

            val values = mutableListOf<String>()
            ConfigManager[app].observeConfig(String::class.java, param("level_cap")).subscribe { values += it }
            val deadline = System.currentTimeMillis() + 5000
            while (values.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }

            assertEquals(listOf("40"), values)
            val firebase = server.await("/api.php", 2, 5000).text()
            assertTrue(firebase, firebase.contains("{\"tutorial\":\"short\"}"))
        }
    }
}
