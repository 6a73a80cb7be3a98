/*
 * Keeps a set of placements in step with a JavaScript PlacementController running in the JS
 * engine, and receives that controller's callbacks through the HYPRPlacementListener interface
 * added at construction. registerPlacement parses a JSON array into placements, merges them by
 * name into the shared set, then creates the JS controller from the same JSON, which loadPlacement
 * later calls. Each callback looks up its placement by name, updates adAvailable and notifies the
 * placement's listener inside the main scope.
 */
package ad.placement.delegate

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import app.parameters.CompositeParameters
import app.parameters.RequestContextParameterCollector
import app.omid.util.evaluateJs
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementType
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("AddJavascriptInterface")
class PlacementControllerImpl(
    private val jsEngine: JsEngine,
    private val queryParams: ParameterCollectorIf
) : JsPlacementBridge, CoroutineScope by MainScope() {

    private val placements: MutableSet<PlacementImpl> = mutableSetOf()

    override fun getPlacements() = placements

    /**
     * The cast requires the engine to be a JsEngineImpl; any other JsEngine fails here with a
     * ClassCastException.
     */
    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface(this, "HYPRPlacementListener")
    }

    override fun registerPlacement(placementsJsonString: String, placementDelegator: PlacementImpl.PlacementDelegate) {
        JSONArray(placementsJsonString).run {
            (0 until length()).map {
                JSONObject(get(it).toString()).run {
                    val type = optString("type")
                    val name = optString("name")
                    // Type names match enum names ignoring case; an unknown type makes
                    // requireNotNull throw before any placement is merged or the JS controller is
                    // created.
                    val typeEnum = PlacementType.values().find {
                        it.name.equals(type, true)
                    }

                    requireNotNull(typeEnum) {
                        "Invalid PlacementImpl Type."
                    }

                    PlacementImpl(placementDelegator, typeEnum, name)
                }
            }
        }.also { _placements ->
            // replace existing placements, or add it to set
            _placements.forEach { placement ->
                placements.find { it.name == placement.name }?.also {
                    // An existing placement with the same name keeps its object, so callers
                    // holding it see the new type and delegate; otherwise the parsed placement is
                    // added.
                    it.type = placement.type
                    it.placementDelegate = placementDelegator
                } ?: placements.add(placement)
            }
        }

        launch {
            // Defines the global HYPRPlacementController that loadPlacement calls, so registration
            // must come first.
            evaluateJs(jsEngine, "var HYPRPlacementController = new PlacementController($placementsJsonString);")
        }
    }

    override fun getPlacement(placementName: String): Placement {
        return placements.find {
            it.name == placementName
        } ?: PlacementImpl(NoOpPlacementDelegate(), PlacementType.INVALID, placementName).also {
            placements.add(it)
        }
    }

    override fun loadPlacement(placementName: String) {
        launch {
            val queryParameters = CompositeParameters(
                queryParams,
                RequestContextParameterCollector("inventoryCheck"))
                .getParameters()
                .toString()
            // quote turns the name into an escaped JS string literal, and the parameters are
            // inlined as a JSON object literal.
            evaluateJs(jsEngine, "HYPRPlacementController.loadAd(${JSONObject.quote(placementName)}, $queryParameters)")
        }
    }

    @JavascriptInterface
    override fun onAdCleared(placementName: String) {
        // JS interface calls may arrive off the main thread; launch moves the update onto the main
        // scope.
        launch {
            HyprMXLog.d("onAdCleared - $placementName")
            (getPlacement(placementName) as PlacementImpl).adAvailable = false
        }
    }

    @JavascriptInterface
    override fun onAdExpired(placementName: String) {
        launch {
            HyprMXLog.d("onAdExpired - $placementName")
            (getPlacement(placementName) as PlacementImpl)
                .run {
                    adAvailable = false
                    listener?.onAdExpired(this)
                }
        }
    }

    @JavascriptInterface
    override fun onLoadAdFailure(placementName: String, error: String) {
        launch {
            HyprMXLog.d("onLoadAdFailure - $error")
            (getPlacement(placementName) as PlacementImpl)
            .run {
                adAvailable = false
                listener?.onAdNotAvailable(this)
            }
        }
    }

    @JavascriptInterface
    override fun onLoadAdSuccess(placementName: String, adAvailable: Boolean) {
        launch {
            (getPlacement(placementName) as PlacementImpl)
                .run {
                    this.adAvailable = adAvailable
                    // adAvailable is set even when no listener is attached.
                    listener?.also { listener ->
                        if (adAvailable) {
                            listener.onAdAvailable(this)
                        } else {
                            listener.onAdNotAvailable(this)
                        }
                    }
                }
        }
    }
}
