/*
 * Tests the NetworkManager singleton against Robolectric's shadow ConnectivityManager and a local
 * server. The connection stream and networkType should follow the active network, and
 * GzipRequestInterceptor should compress bodies that are sent. The server is closed after each
 * test.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import gameserver.GameServer
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NetworkManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = GameServer.start()

    @After
    fun stop() = server.close()

    @Test
    fun theConnectionStateAndItsStream() {
        val manager = NetworkManager.getInstance(app)
        val states = mutableListOf<Boolean>()
        manager.observeConnection().subscribe { states += it }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // The shadow factory takes no type name, so it is set by reflection; networkType then
        // returns it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI")
        shadowOf(connectivity).setActiveNetworkInfo(wifi)
        assertEquals("WIFI", manager.networkType)

        val network = connectivity.activeNetwork!!
        // Both the active info and the registered callbacks are told of the loss, after which the
        // stream emits false and the type reads none.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }

        assertEquals(listOf(true, false), states)
        assertEquals("none", manager.networkType)
    }

    @Test
    fun gzipUploadsAreCompressedAndPlainGetsPassThrough() {
        server.answer("/track", 200, "")
        // newBuilder makes a separate client with the interceptor, so the shared client is left
        // without it.
        val client = NetworkManager.getInstance(app).okHttpClient.newBuilder().addInterceptor(GzipRequestInterceptor()).build()
        val url = server.url() + "/track"

        client.newCall(Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), "{\"e\":1}")).build()).execute().close()
        client.newCall(Request.Builder().url(url).build()).execute().close()

        val (post, get) = server.requests("/track")
        assertEquals("gzip", post.headers["content-encoding"])
        // The server reads the body back as the original JSON.
        assertEquals("{\"e\":1}", post.text())
        // The GET has no body, and it gets no content-encoding header.
        assertNull(get.headers["content-encoding"])
    }
}
