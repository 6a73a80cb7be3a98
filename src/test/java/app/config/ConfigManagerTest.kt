/*
 * Checks ConfigManager against a local server started before the app. The first config request
 * gets an encrypted body: its extended_params supply level_cap, and its firebase_config turns on
 * passing Firebase Remote Config values. The test reads level_cap through observeConfig. It then
 * checks that no firebase_config request is sent until the consent state is set to 1, after which
 * exactly one request carries the Firebase values.
 */
package app.config

import android.os.Looper
import app.consent2.ConsentManager
import com.f2prateek.rx.preferences2.Preference
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lorrafen.config.unity.ExternalConfigDeserializerV1
import com.google.gson.JsonDeserializer
import config.settings.StoredConfig
import gameserver.GameServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfigManagerTest {

    /**
     * Wraps ExternalConfigDeserializerV1 for the named parameter, cast to the String deserializer
     * type that observeConfig expects.
     */
    @Suppress("UNCHECKED_CAST")
    private fun param(name: String) = ExternalConfigDeserializerV1(name) as JsonDeserializer<String>

    companion object {
        private lateinit var server: GameServer

        /** The program starts before each test: its first fetch already goes to this server. */
        @BeforeClass
        @JvmStatic
        fun startTheServerBeforeTheApp() {
            server = GameServer.start()
            val config = "{\"extended_params\":{\"level_cap\":\"40\"},\"analytics\":{\"firebase_config\":{\"enabled\":1}}}"
            // Requests to /api.php are told apart by body. One containing the config marker gets
            // the encrypted config. One mentioning firebase_config gets an empty 200.
            server.answerWhen("/api.php", "\r\n\r\nconfig\r\n", 200, StoredConfig.encrypt(config))
            server.answerWhen("/api.php", "firebase_config", 200, "")
        }

        @AfterClass
        @JvmStatic
        fun stopTheServer() = server.close()
    }

    @Test
    fun fetchesTheConfigWhenConnectedAndPassesTheFirebaseValuesOn() {
        val app = RuntimeEnvironment.getApplication()
        // Sets the value that the Firebase instance reports, which is later expected inside the
        // firebase_config request.
        FirebaseRemoteConfig.getInstance().serverValues["tutorial"] = "short"

        val values = mutableListOf<String>()
        ConfigManager[app].observeConfig(String::class.java, param("level_cap")).subscribe { values += it }
        val deadline = System.currentTimeMillis() + 5000
        while (values.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(listOf("40"), values)

        // the Firebase values are passed on once the player has accepted
        fun firebase() = server.requests("/api.php").map { it.text() }.filter { it.contains("firebase_config") }
        // Waits briefly so that an early request would have had time to go out, then checks that
        // none did.
        Thread.sleep(300)
        assertEquals(listOf<String>(), firebase())
        @Suppress("UNCHECKED_CAST")
        (ConsentManager.get(app).consentEasyState as Preference<Int>).set(1)
        val end = System.currentTimeMillis() + 5000
        while (firebase().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Exactly one such request is expected, and its body carries the value as
        // {"tutorial":"short"}.
        assertTrue(firebase().toString(), firebase().single().contains("{\"tutorial\":\"short\"}"))
    }
}
