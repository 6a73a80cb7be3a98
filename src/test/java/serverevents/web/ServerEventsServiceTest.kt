/*
 * Loads server events for the app's advertising id from the test server, which answers with a list
 * first and then with text that is not JSON. The first load runs before the identity has an id and
 * must fail without sending anything; the test then idles the main looper until deviceInfo has an
 * id. The second load takes the list: it must keep only the complete event with its params and
 * service, and send the revision, id, bundle and platform. The third load gets the unreadable
 * answer and yields an empty list.
 */
package serverevents.web

import android.os.Looper
import app.event.Event
import app.network.NetworkManager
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
class ServerEventsServiceTest {

    @Test
    fun loadsTheServerEventsForTheAdvertisingIdAndMapsThemToEventsForTheirNetwork() {
        val app = RuntimeEnvironment.getApplication()
        GameServer.start().use { server ->
            server.answer("/events", 200, "{\"events\":[{\"e\":\"level_done\",\"p\":{\"mode\":\"hard\"},\"n\":\"firebase\"}," +
                "{\"e\":null,\"n\":\"adjust\"},{\"e\":\"no_network\"}]}")
            server.answer("/events", 200, "not json")
            AppIdentity[app]
            val service = ServerEventsService(app, NetworkManager.getInstance(app))

            // runCatching keeps the expected error so its message can be checked. The first
            // recorded request carries the later id, so this call sent nothing.
            val noId = runCatching { service.loadEvents().blockingGet() }
            assertTrue(noId.exceptionOrNull()?.message, noId.exceptionOrNull()?.message!!.contains("advertisingId is null"))

            val end = System.currentTimeMillis() + 5000
            while (service.deviceInfo.identityId == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            val events = service.loadEvents().blockingGet()
            assertEquals(listOf("level_done"), events.map { it.name })
            // The element is cast to Event to read its services and its data.
            val event = events[0] as Event
            assertEquals(setOf("firebase"), event.getServices())
            assertEquals("hard", event.data.getString("mode"))
            val request = server.requests("/events")[0]
            // The query holds only revision=1.
            assertEquals("revision=1", request.query)
            assertEquals(service.deviceInfo.identityId, request.headers["x-easy-advertising-id"])
            assertEquals("com.lorrafen.sort.puzzle", request.headers["x-easy-bundle-id"])
            assertEquals("android", request.headers["x-easy-platform"])

            assertEquals("an unreadable answer gives no events", emptyList<Any>(), service.loadEvents().blockingGet())
        }
    }
}
