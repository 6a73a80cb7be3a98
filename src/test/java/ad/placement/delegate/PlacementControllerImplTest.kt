/*
 * A Robolectric WebView backs a JsEngineImpl, so each script the controller evaluates can be read
 * back. Registering placements creates the script-side controller. loadAd on a placement goes to
 * the delegate, which calls loadPlacement, and the resulting script call carries the collector's
 * parameters. The test then calls the controller's JavaScript interface as the script would and
 * checks that the listener hears each answer.
 */
package ad.placement.delegate

import android.os.Looper
import android.webkit.WebView
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import com.hyprmx.android.sdk.placement.PlacementType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The offer script's placements: registered and loaded through script calls, its answers reaching the app's listener. */
@RunWith(RobolectricTestRunner::class)
class PlacementControllerImplTest {

    /**
     * Script evaluation is queued on the main looper, so each step idles it before the last
     * evaluated script is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun placementsAreLoadedThroughTheScriptAndItsAnswersHeard() {
        val app = RuntimeEnvironment.getApplication()
        val engine = JsEngineImpl(app).apply { webview = WebView(app) }
        val page = shadowOf(engine.webview)
        val controller = PlacementControllerImpl(engine, object : ParameterCollectorIf {
            override suspend fun getParameters() = JSONObject().put("uid", "user-1")
        })
        val heard = mutableListOf<String>()
        val loads = mutableListOf<String>()
        val json = """[{"type":"rewarded","name":"coins"}]"""

        controller.registerPlacement(json, object : PlacementImpl.PlacementDelegate {
            override fun requestShow(placementName: String) = Unit
            // Records the name and passes it back to the controller, closing the loop from
            // placement to script.
            override fun requestLoad(placementName: String) { loads += placementName; controller.loadPlacement(placementName) }
        })
        idle()
        // The placement JSON is passed to the constructor as given.
        assertEquals("var HYPRPlacementController = new PlacementController($json);", page.lastEvaluatedJavascript)

        val placement = controller.getPlacement("coins").setPlacementListener(object : PlacementListener {
            override fun onAdAvailable(placement: Placement) { heard += "available ${placement.name}" }
            override fun onAdNotAvailable(placement: Placement) { heard += "not available ${placement.name}" }
            override fun onAdStarted(placement: Placement) = Unit
            override fun onAdClosed(placement: Placement, finished: Boolean) = Unit
            override fun onAdDisplayError(placement: Placement, error: HyprMXErrors) = Unit
        })
        assertEquals(PlacementType.REWARDED, placement.type)
        placement.loadAd()
        idle()
        assertEquals(listOf("coins"), loads)
        // The collector's "uid" plus a "context" of "inventoryCheck" form the second argument.
        assertEquals("HYPRPlacementController.loadAd(\"coins\", {\"uid\":\"user-1\",\"context\":\"inventoryCheck\"})", page.lastEvaluatedJavascript)

        // The controller registers itself as the interface named HYPRPlacementListener.
        val listener = page.getJavascriptInterface("HYPRPlacementListener") as PlacementControllerImpl
        listener.onLoadAdSuccess("coins", true)
        listener.onLoadAdFailure("coins", "no fill")
        idle()
        // A success gives onAdAvailable and a failure gives onAdNotAvailable, heard in call order.
        assertEquals(listOf("available coins", "not available coins"), heard)
    }
}
