/*
 * Checks two outcomes of a config request sent to the local game server. A success yields a
 * ConfigResponse that holds the config and the privacy-policy and terms versions. A failing HTTP
 * status yields a ConfigRequestException that carries that status. Each request builds a fresh
 * client and wraps the source in Single.create. The test queues two answers on the same path and
 * expects the first request to get the 200 and the second the 503.
 */
package app.remoteconfig

import app.network.NetworkManager
import app.network.device.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import e.a.identity.AppIdentity
import gameserver.GameServer
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConfigRequestSourceTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    private fun request(): Single<ConfigResponse> {
        AppIdentity[app]
        val client = ConfigRequestClient(app, NetworkManager.getInstance(app).okHttpClient, DeviceInfoSerializer(DeviceInfo(app)))
        return Single.create(ConfigRequestSource(client, mapOf("action" to "config")))
    }

    @Test
    fun theAnswerCarriesTheConfigAndTheDocumentVersionsAndAFailureItsCode() {
        // The pairs after the body give pp-rev the value 7 and t-rev the value 3, and the response
        // must expose these as the privacy-policy and terms versions.
        server.answer("/api.php", 200, "cfg", "pp-rev", "7", "t-rev", "3")
        server.answer("/api.php", 503, "")

        val response = request().blockingGet()
        // test() subscribes without throwing, and awaitDone caps the wait at five seconds so the
        // single error can then be read from the observer.
        val error = request().test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS).errors().single()

        assertEquals("cfg", response.config)
        assertEquals("7", response.privacyPolicyVersion)
        assertEquals("3", response.termsVersion)
        assertEquals(503, (error as ConfigRequestException).code)
        val form = server.requests("/api.php").first().text()
        // The params map is sent as a multipart form, so the field name appears in a name
        // attribute and its value follows the blank line that ends the part's headers.
        assertTrue(form.contains("name=\"action\"") && form.contains("\r\n\r\nconfig\r\n"))
    }
}
