/*
 * Builds the error controller on a WebView-backed script engine and a local server, then calls it
 * through the script interface it registers on that WebView. A report is posted to
 * /client_error_captures only when its severity is at or above the threshold, and it carries the
 * distributor and user ids from the device parameters. Setting an invalid endpoint is itself
 * posted as an error report.
 */
package analytics.event

import android.webkit.WebView
import app.parameters.CompositeParameters
import app.parameters.DeviceParameters
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.network.HttpNetworkController
import gameserver.GameServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The offer SDK's error reports: the ad script's bridge call is posted to the server with the device's parameters. */
@RunWith(RobolectricTestRunner::class)
class ClientErrorControllerTest {

    @Test
    fun theScriptsErrorsAtOrAboveTheThresholdReachTheServer() {
        val app = RuntimeEnvironment.getApplication()
        val server = GameServer.start()
        val engine = JsEngineImpl(app).apply { webview = WebView(app) }
        val threadAssert = DefaultThreadAssert()
        // The instance is not kept: constructing it registers it on the engine's WebView as
        // HYPRErrorController, and the next line fetches it back from there.
        ClientErrorController(
            parameterCollector = CompositeParameters(DeviceParameters(app, "dist-1", "user-1", threadAssert = threadAssert)),
            jsEngine = engine, networkController = HttpNetworkController(app), threadAssert = threadAssert,
            scope = CoroutineScope(Dispatchers.IO)
        )
        val bridge = shadowOf(engine.webview).getJavascriptInterface("HYPRErrorController") as ClientErrorController

        // Severity 2 is below the threshold, so nothing is posted; the next call, at severity 4,
        // becomes the first request on the path.
        bridge.sendClientErrorCapture("[]", "validation", "below the threshold", 2)
        bridge.sendClientErrorCapture("[]", "validation", "bad offer json", 4)
        val report = JSONObject(server.await("/client_error_captures", 1, 5000).text())
        assertEquals("bad offer json", report.getString("errorMessage"))
        assertEquals("dist-1", report.getString("distributor_id"))
        assertEquals("user-1", report.getString("uid"))

        // An endpoint that isn't a URL is reported as an error of its own and arrives as the
        // second request.
        bridge.setErrorConfiguration("not a url", 3)
        assertEquals("Invalid Endpoint: not a url", JSONObject(server.await("/client_error_captures", 2, 5000).text()).getString("errorMessage"))
        Thread.sleep(200)
        // After a short pause there are still exactly two requests: the below-threshold call never
        // posted and nothing else followed.
        assertEquals(2, server.requests("/client_error_captures").size)
        server.close()
    }
}
