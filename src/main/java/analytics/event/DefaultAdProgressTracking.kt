/*
 * Forwards one ad viewing's progress to a JavaScript presentation controller by building script
 * calls and evaluating them in the JS engine. startAdProgressTracking must run first to record the
 * viewing id, and progress updates that arrive before it are ignored. The first closed action
 * marks the ad finished, so every later progress or close call is dropped.
 */
package analytics.event

import app.storage.core.JsEngine
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.utility.HyprMXLog
import org.json.JSONObject

class DefaultAdProgressTracking(
    private val jsEngine: JsEngine,
    private val distributorId: String,
    private val userId: String,
    private val offerType: String,
    private val jsName: String = "HYPRPresentationController"
) : CloseActionHandler {

    /**
     * Null until tracking starts.
     */
    private var viewingId: String? = null
    /**
     * Set only by updateAdClosedAction and never cleared, not even by a new
     * startAdProgressTracking.
     */
    private var adFinished: Boolean = false

    suspend fun startAdProgressTracking(viewingId: String) {
        HyprMXLog.d("startAdProgressTracking - $offerType - $viewingId")
        this.viewingId = viewingId

        val jsonWithTrackingData = JSONObject().apply {
            put("viewingID", viewingId)
            put("distributorID", distributorId)
            put("userID", userId)
            put("offerType", offerType)
        }.toString()

        // The JSON text is inserted directly as an object literal argument.
        this.evaluateJs("$jsName.startAdProgressTracking($jsonWithTrackingData)")
    }

    suspend fun updateAdProgressState(progressState: AdProgressState) {
        if (adFinished) {
            HyprMXLog.d("Ad progress state change ($progressState) received after ad finished. Ignoring.")
            return
        } else if (viewingId == null) {
            HyprMXLog.d("Ignore updateAdProgressState - ${progressState.value}")
            return
        }

        HyprMXLog.d("updateAdProgressState - ${progressState.value}")
        val viewingId = this.viewingId!!

        // JSONObject.quote wraps and escapes both strings so they form valid JavaScript string
        // literals.
        this.evaluateJs("$jsName.updateAdProgressState(${JSONObject.quote(progressState.value)}, ${JSONObject.quote(viewingId)})")
    }

    suspend fun updateAdClosedAction(closedAction: AdClosedAction) {
        HyprMXLog.d("updateAdClosedAction - ${closedAction.value}")

        if (adFinished) {
            HyprMXLog.e("Ad closed tracking already sent for viewing id: $viewingId")
            return
        } else {
            // The ad is marked finished before the viewing id check, so a close without a prior
            // start sends nothing but still blocks later updates.
            adFinished = true
        }

        this.viewingId?.let { viewingId ->
            this.evaluateJs("$jsName.updateAdClosedAction(${JSONObject.quote(closedAction.value)}, ${JSONObject.quote(viewingId)})")
        }
    }

    /**
     * All three tracking calls send their script through this one helper.
     */
    private suspend fun evaluateJs(script: String) {
        app.omid.util.evaluateJs(jsEngine, script)
    }
}
