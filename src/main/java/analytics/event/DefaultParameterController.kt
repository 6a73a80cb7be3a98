/*
 * Answers the JS side's requests for parameters. Each request names a JS callback; answer merges
 * the chosen parameter collectors through CompositeParameters in a coroutine on the injected scope
 * and evaluates a call to that callback with the result. The power-save query alone answers
 * synchronously through its return value.
 */
package analytics.event

import app.omid.util.evaluateJs
import app.parameters.CompositeParameters
import app.storage.core.JsEngine
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import q.b.a.a.jsbridge.PowerSaveModeSource

/**
 * Answers the core's requests for parameters: each request names the JS function that receives
 * the device parameters, and the preloaded ones for the cache.
 */
class DefaultParameterController(
    private val jsEngine: JsEngine,
    private val platformData: ParameterCollectorIf,
    private val preloadedVastData: ParameterCollectorIf,
    private val preloadedMraidData: ParameterCollectorIf,
    private val requiredData: ParameterCollectorIf,
    private val powerSaveModeListener: PowerSaveModeSource,
    scope: CoroutineScope,
) : JsParameterBridge, CoroutineScope by scope {

    /**
     * Returns at once; the callback fires later from the coroutine.
     */
    private fun answer(callbackName: String, vararg collectors: ParameterCollectorIf) {
        launch {
            val parameters = CompositeParameters(*collectors).getParameters()
            // The merged parameters become the single argument, so for a callback named onParams
            // the script reads onParams(<parameters>);
            evaluateJs(jsEngine, "$callbackName($parameters);")
        }
    }

    override fun getTrackingParams(callbackName: String, eventName: String, eventParams: String) =
        answer(callbackName, platformData)

    /**
     * Catalog frame requests add the required data after the platform data.
     */
    override fun getCatalogFrameParams(callbackName: String, catalogFrameParams: String) =
        answer(callbackName, platformData, requiredData)

    /**
     * Only a DefaultPowerSaveModeListener exposes a power manager here; any other source, or a
     * null manager, yields false.
     */
    override fun getIsLowPowerEnabled(): Boolean =
        (powerSaveModeListener as? DefaultPowerSaveModeListener)?.powerManager?.isPowerSaveMode == true

    /**
     * Cache requests add the two preloaded sets after the platform data, in that order.
     */
    override fun getCacheParams(callbackName: String, cacheKey: String?, cacheParams: String) =
        answer(callbackName, platformData, preloadedVastData, preloadedMraidData)

    override fun getErrorParams(callbackName: String, errorParams: String) =
        answer(callbackName, platformData)
}
