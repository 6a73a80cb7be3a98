/*
 * Receives error reports from native callers and from JavaScript, logs each one, and posts those
 * at or above a severity threshold as JSON to a reporting endpoint. The instance registers itself
 * with the JS engine when it is built, so page scripts can call its @JavascriptInterface methods.
 * Through these, setErrorConfiguration can replace the threshold and endpoint that later reports
 * read. Reporting runs in coroutines launched in the injected scope, so pending work stops when
 * that scope is cancelled.
 */
package analytics.event

import android.webkit.JavascriptInterface
import android.webkit.URLUtil

import app.storage.core.JsEngine
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import image.cache.ClientErrorType
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

private const val CLIENT_ERROR_REPORTING_ENDPOINT = "client_error_captures"
private const val CLIENT_ERROR_REPORTING_SEVERITY_THRESHOLD = 3
private const val CONTROLLER_NAME = "ClientErrorController"

/**
 * Handles client errors and reports them to the backend
 */
class ClientErrorController constructor(
    errorReportingEndpoint: String = HyprMXProperties.baseUrl + "/" + CLIENT_ERROR_REPORTING_ENDPOINT,
    severityThreshold: Int = CLIENT_ERROR_REPORTING_SEVERITY_THRESHOLD,
    private val parameterCollector: ParameterCollectorIf,
    jsEngine: JsEngine,
    private val networkController: NetworkController,
    private val threadAssert: ThreadAssert,
    scope: CoroutineScope
) : ClientErrorControllerIf, CoroutineScope {

    /**
     * Built from the injected scope plus a name, so every launch below is a child of that scope
     * and is cancelled with it.
     */
    override val coroutineContext: CoroutineContext = scope.plus(CoroutineName(CONTROLLER_NAME)).coroutineContext

    /**
     * Both are vars because JavaScript may overwrite them through setErrorConfiguration after
     * construction. A report already launched reads whatever value is current when it runs.
     */
    private var errorReportingEndpoint: String = errorReportingEndpoint
    private var severityThreshold: Int = severityThreshold

    // JavaScript Interface for Crash Reporting
    init {
        // Exposes this instance to page scripts under this name; only methods annotated with
        // @JavascriptInterface can be called from there.
        jsEngine.addJavascriptInterface(this, "HYPRErrorController")
    }

    @JavascriptInterface
    fun setErrorConfiguration(errorReportingEndpoint: String, severityThreshold: Int) {
        // The threshold is applied even when the endpoint is rejected, so the severity-4 report
        // below is dropped if the new threshold is above 4.
        this.severityThreshold = severityThreshold

        if (URLUtil.isValidUrl(errorReportingEndpoint)) {
            this.errorReportingEndpoint = errorReportingEndpoint
        } else {
            launch {
                // An invalid endpoint keeps the previous one and reports the rejection instead.
                sendClientError(
                    ClientErrorType.HYPRErrorInvalidEndpoint,
                    "Invalid Endpoint: $errorReportingEndpoint",
                    4
                )
            }
        }
    }

    override fun sendClientError(
        hyprMXErrorType: ClientErrorType,
        errorMessage: String,
        severity: Int
    ) {
        launch {
            val logMessage = """
            Client Error Capture:
                type: $hyprMXErrorType
                message: $errorMessage
                severity: $severity
        """
            HyprMXLog.d(logMessage)

            // only send out reports of the threshold we set.
            if (severity < severityThreshold) {
                return@launch
            }

            try {
                val params = parameterCollector.getParameters().apply {
                    put("errorMessage", errorMessage)
                    // The type is sent as its enum ordinal in string form, so reordering
                    // ClientErrorType changes the codes the backend receives.
                    put("errorTypeKey", "${hyprMXErrorType.ordinal}")
                    put("value", HyprMXLog.getLoggedMessages())
                }

                val response = networkController.postRequest(
                        errorReportingEndpoint,
                        params.toString()
                )

                // A response that is not successful is neither logged nor retried, so the report
                // is lost.
                if (response.isResponseCodeSuccessful) {
                    HyprMXLog.d("Successfully sent client error captures")
                }
            } catch (e: JSONException) {
                // Errors while building the JSON are routed to the thread assertion instead of
                // being reported.
                threadAssert.shouldNeverBeCalled(e.message)
            }
        }
    }

    // JavaScript Interface
    @JavascriptInterface
    fun sendClientErrorCapture(
        validationErrorCollection: String,
        errorType: String,
        errorMessage: String,
        severity: Int
    ) {
        launch {
            // Captures from JavaScript are always reported with type HYPRErrorTypeJsonValidation,
            // along with the caller's message and severity.
            sendClientError(
                ClientErrorType.HYPRErrorTypeJsonValidation,
                errorMessage,
                severity
            )
        }
    }
}
