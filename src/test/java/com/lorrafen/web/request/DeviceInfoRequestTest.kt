/*
 * Sends a DeviceInfoRequest to a local GameServer and checks the HTTP request it builds and how it
 * treats the answer. request() touches AppIdentity for the Robolectric application, then wires the
 * request with that app's NetworkManager OkHttp client and a DeviceInfoSerializer.
 */
package com.lorrafen.web.request

import app.network.NetworkManager
import app.network.device.DeviceInfo
import com.lorrafen.web.utils.DeviceInfoSerializer
import e.a.identity.AppIdentity
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceInfoRequestTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, closed in stop.
     */
    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    private fun request(): DeviceInfoRequest {
        val app = RuntimeEnvironment.getApplication()
        AppIdentity[app]
        return DeviceInfoRequest(app, NetworkManager.getInstance(app).okHttpClient, DeviceInfoSerializer(DeviceInfo(app)))
    }

    @Test
    fun postsTheDeviceFormWithTheActionToTheApi() {
        server.answer("/api.php", 200, "{\"ok\":1}")

        val answer = request().sendRequest(mapOf("action" to "config")).blockingGet()

        assertEquals("{\"ok\":1}", answer)
        val sent = server.requests("/api.php").single()
        assertEquals("POST", sent.method)
        assertTrue(sent.headers["content-type"]!!.startsWith("multipart/form-data"))
        assertTrue(sent.headers["user-agent"]!!.startsWith("com.lorrafen.sort.puzzle/android/"))
        val form = sent.text()
        // Each field is matched by its multipart name attribute, and the field name is the
        // assertion message, so a failure names the missing field.
        for (field in listOf("source", "devicetype", "app_id", "app_version", "action")) {
            assertTrue(field, form.contains("name=\"$field\""))
        }
        assertTrue(form.contains("com.lorrafen.sort.puzzle"))
    }

    @Test
    fun anErrorAnswerFailsTheRequest() {
        server.answer("/api.php", 500, "down")

        // A 500 answer must end the Single with an error within 5 s.
        val error = request().sendRequest(mapOf("action" to "config")).test().awaitDone(5, java.util.concurrent.TimeUnit.SECONDS)

        error.assertError(Throwable::class.java)
    }
}
