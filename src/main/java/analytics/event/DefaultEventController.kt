package analytics.event

import app.omid.util.evaluateJs
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.network.ConnectionConfiguration
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import image.cache.ClientErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

/**
 * Bridges ad events to two places: JS-side tracking goes through the JS engine as script strings,
 * and completion, sharing and viewing updates go straight to the HTTP endpoints built from the
 * base URL.
 */
class DefaultEventController(
    private val jsEngine: JsEngine,
    private val distributorId: String,
    private val userId: String,
    private val baseParameters: ParameterCollectorIf,
    private val clientErrorController: ClientErrorControllerIf,
    private val networkController: NetworkController,
    @JvmField val threadAssert: ThreadAssert
) : CoroutineScope, BridgeEventListener {
    /**
     * Parent of every coroutine started by this class.
     */
    private val job = Job()
    private var offerCompletionUrl: String = HyprMXProperties.baseUrl + "/offer_completion/complete"
    private var sharingUrl: String = HyprMXProperties.baseUrl + "/sharings"
    private var viewingUrl: String = HyprMXProperties.baseUrl + "/viewings"
    /**
     * Each launch below is a child of job and runs on the main dispatcher.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main

    /**
     * The cast throws ClassCastException unless the engine is a JsEngineImpl; on success this
     * object is exposed to scripts as HYPRRequestParamListener.
     */
    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface(this, "HYPRRequestParamListener")
    }

    /**
     * Forwards a web view impression to the JS event controller.
     */
    fun sendTrackWebViewImpression(placementName: String?, url: String) {
        launch {
            val js = buildString {
                append("HYPREventController.sendWebTrafficVisitEvent(")
                // A null placement becomes the text null via toString, and quote wraps the value
                // in double quotes and escapes it, so a"b reaches JS as "a\"b".
                append(JSONObject.quote(placementName.toString()))
                append(", ")
                append(JSONObject.quote(url))
                append(")")
            }
            evaluateJs(jsEngine, js)
        }
    }

    /**
     * Asks the JS event controller to send the pixel tracking events.
     */
    fun sendPixelTrackingEvents(placementName: String) {
        launch {
            val js = buildString {
                append("HYPREventController.sendPixelTrackingEvents(")
                append(JSONObject.quote(placementName))
                append(")")
            }
            evaluateJs(jsEngine, js)
        }
    }

    /**
     * Forwards the web traffic time spent data to the JS event controller.
     */
    fun sendWebTrafficTimeSpentWithData(placementName: String?, timeSpentData: JSONObject) {
        launch {
            val js = buildString {
                append("HYPREventController.sendWebTrafficTimeSpent(")
                append(JSONObject.quote(placementName.toString()))
                append(", ")
                // The object is serialized and then quoted, so the JS function gets a JSON string
                // rather than an object literal.
                append(JSONObject.quote(timeSpentData.toString()))
                append(")")
            }
            evaluateJs(jsEngine, js)
        }
    }

    /**
     * Sends an offer completion request.
     */
    internal suspend fun sendOfferCompletionRequest(
        uid: String,
        rewardToken: String,
        token: String,
        viewingId: String
    ): OfferCompletionResult {
        // Default Error Message
        var errorMessage = "Error sending completion request"
        // Default Error Code
        var errorCode = 0
        // Only a 2xx Success returns Success. A non-2xx Success falls through with the default
        // message and code 0, a Failure copies its message and code, and an exception keeps code
        // 0.
        try {
            // The four offer fields are added to the collected base parameters, so a duplicate key
            // is replaced by the value given here.
            val body = baseParameters.getParameters()
            body.put("uid", uid)
            body.put("reward_token", rewardToken)
            body.put("token", token)
            body.put("viewing_id", viewingId)

            when (val response = networkController.postRequest(offerCompletionUrl, body.toString())) {
                is NetworkResponse.Success -> {
                    if (response.isResponseCodeSuccessful) {
                        // A 202 still counts as success; it only raises a client error before
                        // returning.
                        if (response.code == 202) {
                            clientErrorController.sendClientError(
                                ClientErrorType.HYPRErrorTypePostOfferQuestionsNotSupported,
                                "202 response from offer completion request.",
                                5
                            )
                        }
                        return OfferCompletionResult.Success
                    }
                }
                is NetworkResponse.Failure -> {
                    errorMessage = "Failed to make http request. response: ${response.errorMessage}"
                    errorCode = response.code
                }
            }
        } catch (e: Exception) {
            // Any exception from building the body or posting it ends here, with the exception's
            // message added to the log and to the result.
            errorMessage = "Error sending completion request: ${e.message}"
        }
        HyprMXLog.d(errorMessage)
        // For example, a Failure with code 500 and message timeout gives Error(500, "Failed to
        // make http request. response: timeout").
        return OfferCompletionResult.Error(errorCode, errorMessage)
    }

    /**
     * Reports an invalid offer completion endpoint as a client error.
     *
     * @param completionEndpoint The bad endpoint
     */
    fun reportInvalidEndpoint(completionEndpoint: String) {
        clientErrorController.sendClientError(
            ClientErrorType.HYPRErrorInvalidEndpoint,
            "Invalid Endpoint: $completionEndpoint",
            4
        )
    }

    /**
     * Posts the sharing data to the sharings endpoint.
     */
    fun sendSharingTracking(json: JSONObject) {
        // Fire and forget: the response is ignored and no result reaches the caller.
        launch {
            networkController.postRequest(sharingUrl, json.toString())
        }
    }

    /**
     * Sends the viewing duration to the viewings endpoint of the given viewing.
     */
    fun sendDurationUpdateTracking(token: String, viewingId: String, duration: String) {
        // Callers must be on the main thread.
        threadAssert.runningOnMainThread()
        val json = JSONObject()
        // Only failures from the put calls are caught here; the request itself runs later inside
        // the launched coroutine, after this method has returned.
        try {
            json.put("duration", duration)
            json.put("distributorid", distributorId)
            json.put("uid", userId)
            json.put("token", token)
            launch {
                // The viewing id is appended as a path segment, so viewingId 42 gives the viewings
                // URL with /42 added. Each call uses a new default ConnectionConfiguration.
                networkController.putRequest("$viewingUrl/$viewingId", json.toString(), ConnectionConfiguration())
            }
        } catch (e: JSONException) {
            threadAssert.shouldNeverBeCalled(e.message)
        } catch (e: IllegalArgumentException) {
            HyprMXLog.e("Error sending duration updates: ${e.message}")
        }
    }
}
