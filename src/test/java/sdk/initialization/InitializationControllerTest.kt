/*
 * Builds the initialization controller with a JS engine over a Robolectric web view, plus device
 * parameters and a client error controller. All of them share one main scope and one thread
 * assert. start launches initialize in that scope and idles the main looper so the script is
 * evaluated before the test reads it. The core's answer is given either by calling the
 * controller's JavaScript-facing methods directly or by sending console errors to the web view's
 * chrome client. The tests cover a success with placements, a failed upgrade that starts a new
 * wait, a script error, and a 406 failure.
 */
package sdk.initialization

import android.os.Looper
import android.webkit.ConsoleMessage
import android.webkit.WebView
import analytics.event.ClientErrorController
import app.parameters.CompositeParameters
import app.parameters.DeviceParameters
import app.storage.core.ConsoleMessageClient
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.network.HttpNetworkController
import gameserver.GameServer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The offer SDK's start: the core script is asked to initialize against the server and its answer ends the wait. */
@RunWith(RobolectricTestRunner::class)
class InitializationControllerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = GameServer.start()
    private val threadAssert = DefaultThreadAssert()
    /**
     * Installs the console client on the engine's web view so console messages reach the engine;
     * consoleError relies on it.
     */
    private val engine = JsEngineImpl(app).apply { webview = WebView(app); webview.webChromeClient = ConsoleMessageClient(this) }
    private val device = DeviceParameters(app, "dist-1", "user-1", threadAssert = threadAssert)
    /**
     * MainScope dispatches on the main looper, so the coroutines only progress when the test idles
     * it.
     */
    private val scope = MainScope()
    private val controller = InitializationController(
        engine, device,
        ClientErrorController(parameterCollector = CompositeParameters(device), jsEngine = engine,
            networkController = HttpNetworkController(app), threadAssert = threadAssert, scope = scope),
        app, scope, threadAssert
    )
    /**
     * No placement callback is exercised here, so each one does nothing.
     */
    private val delegator = object : PlacementEvent {
        override fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {}
        override fun setCompletionEndpoint(completionEndpoint: String) {}
        override fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) {}
        override fun setSharingEndpoint(sharingEndpoint: String) {}
    }

    /**
     * Returns a Deferred. Its getCompleted throws while initialize is still running, which makes
     * it the tests' check that initialization ended.
     */
    private fun start() = scope.async { controller.initialize(delegator, CompositeParameters(device)) }
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun consoleError(text: String) =
        engine.webview.webChromeClient!!.onConsoleMessage(ConsoleMessage(text, "core.js", 1, ConsoleMessage.MessageLevel.ERROR))

    @Test
    fun theCoresPlacementsEndInitialization() {
        val result = start()
        val js = shadowOf(engine.webview).lastEvaluatedJavascript
        assertTrue(js, js.contains("new InitializationController(\"${server.url().removePrefix("http://")}\")"))
        assertTrue(js, js.contains("HYPRInitializationController.initialize({"))

        // The controller itself is registered as HYPRInitListener, so the test calls it the way
        // the script would.
        val listener = shadowOf(engine.webview).getJavascriptInterface("HYPRInitListener") as InitializationController
        // The version 7 passed with the placements must end up as the device's mobileJsVersion.
        listener.initializationSuccessWithPlacements("[{\"id\":1}]", 7)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("[{\"id\":1}]", (result.getCompleted() as LoadState.Loaded).placementJson)
        assertEquals(7, device.mobileJsVersion)

        // A failed upgrade starts a new wait. The script is told of the failure, and the next
        // success completes this new call, not the first one.
        val afterFailedUpgrade = scope.async { controller.javascriptUpgradeFailed("no new core") }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("HYPRInitializationController.javascriptUpgradeFailed(\"no new core\");", shadowOf(engine.webview).lastEvaluatedJavascript)
        listener.initializationSuccessWithPlacements("[]", 7)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("[]", (afterFailedUpgrade.getCompleted() as LoadState.Loaded).placementJson)
    }

    @Test
    fun aScriptErrorFailsInitializationOnceAndA406AsksForTheOldCore() {
        val failed = start()
        // Two errors arrive, but initialization must fail only once; the second must not disturb
        // the finished result.
        consoleError("Uncaught TypeError: x is undefined")
        consoleError("Uncaught TypeError: again")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(failed.getCompleted() is LoadState.LoadFailed)
        // After the failure, the engine holds no JavaScript interfaces.
        assertTrue(engine.jsInterfaces.isEmpty())

        val rolledBack = start()
        // A failure message holding 406 must end in Idle rather than LoadFailed.
        controller.initializationFailed("HTTP 406")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(rolledBack.getCompleted() is LoadState.Idle)
    }
}
