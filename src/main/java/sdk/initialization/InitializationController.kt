/*
 * Connects a JavaScript core in jsEngine to a suspending initialization call. initialize stores
 * the caller's continuation, listens for console errors, and evaluates a script that builds the JS
 * InitializationController with the base URL's host and starts it with the collected parameters.
 * The JS side answers through the HYPRInitListener methods, and each result goes through complete,
 * which resumes the stored continuation with a LoadState. Endpoint, logging and OM SDK settings
 * arrive through the same interface and are handed on in coroutines launched on this scope.
 */
package sdk.initialization

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.storage.core.ConsoleListener
import app.storage.core.JsEngine
import image.cache.ClientErrorType
import app.parameters.DeviceParameters

@SuppressLint("AddJavascriptInterface")
class InitializationController(
    val jsEngine: JsEngine,
    private val platformData: DeviceParameters,
    private val errorCaptureController: ClientErrorControllerIf,
    private val context: Context,
    scope: CoroutineScope,
    assert: ThreadAssert
) : CoreEvent, ConsoleListener, CoroutineScope by scope + CoroutineName("InitializationController") {

    /**
     * Set by initialize; the forwarding callbacks read it inside launch, so one arriving before
     * initialize fails in that coroutine.
     */
    lateinit var initializationDelegator: PlacementEvent
    /**
     * Holds the single waiting caller; null means nothing is waiting, which complete treats as a
     * repeated result.
     */
    private var continuation: Continuation<LoadState>? = null
    init {
        // Registered at construction so the JS core can reach the @JavascriptInterface methods
        // under the name HYPRInitListener.
        jsEngine.addJavascriptInterface(this, "HYPRInitListener")
    }

    suspend fun initialize(
        initializationDelegator: PlacementEvent,
        parameterCollector: ParameterCollectorIf
    )
            : LoadState = suspendCoroutine<LoadState> { c ->
        this.initializationDelegator = initializationDelegator
        this.continuation = c
        val url = URL(HyprMXProperties.baseUrl)
        // Example: a base URL with no explicit port gives port -1 and just the host; one with port
        // 8443 gives host:8443.
        val host = when (url.port) {
            -1 -> url.host
            else -> "${url.host}:${url.port}"
        }
        // Console errors arrive through onConsoleMessage and fail initialization until complete removes
        // this listener.
        jsEngine.addConsoleListener(this)
        // evaluateJs runs in a launched coroutine because the suspendCoroutine block cannot
        // suspend; the result comes back later through the listener callbacks, not from this call.
        launch {
            jsEngine.evaluateJs(
                text = "\n" +
                        "          const HYPRInitializationController = new InitializationController(\"$host\");\n" +
                        "          HYPRInitializationController.initialize(${parameterCollector.getParameters()});\n" +
                        "          "
            )
        }
    }

    /**
     * Tells the core that the upgrade it asked for failed, and waits for its answer as initialize does.
     */
    suspend fun javascriptUpgradeFailed(reason: String): LoadState = suspendCoroutine { c ->
        continuation = c
        // Registered again because complete removed the listener when the previous result resumed
        // the caller.
        jsEngine.addConsoleListener(this)
        javascriptUpgradeFailure(reason)
    }

    // Resumes the pending initialize call once; any later result is reported as an internal error.
    private fun complete(loadState: LoadState) {
        val c = continuation
        if (c != null) {
            // Cleared before resuming so any later result takes the else branch instead of
            // resuming the same continuation twice, which would throw.
            continuation=null
            c.resume(loadState)
            jsEngine.removeConsoleListener(this)
        } else {
            errorCaptureController.sendClientError(ClientErrorType.HYPRErrorTypeSDKInternalError, "Initialization received complete already. Ignoring ${loadState::class.java.simpleName}", 4)
        }
    }

    @JavascriptInterface
    fun initializationSuccessWithPlacements(placementsJsonString: String, mobileJSVersion: Int) {
        // Set before complete, so the version is recorded by the time the waiting caller is
        // resumed.
        platformData.mobileJsVersion = mobileJSVersion
        complete(LoadState.Loaded(placementsJsonString))
    }

    override fun onConsoleMessage(error: String) {
        complete(LoadState.LoadFailed(error))
    }

    @JavascriptInterface
    fun initializationFailed(error: String) {
        // Matches 406 anywhere in the text: such an error resolves to Idle, and any other error
        // text resolves to LoadFailed.
        if (error.contains("406")) {
            complete(LoadState.Idle.instance)
        } else {
            complete(LoadState.LoadFailed(error))
        }
    }

    @JavascriptInterface
    fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {
        // Launched on this controller's scope so the JS call returns without waiting for the
        // delegator.
        launch {
            initializationDelegator.initializeOMSDK(omSdkUrl, omPartnerName, omApiVersion)
        }
    }

    @JavascriptInterface
    fun setCompletionEndpoint(completionEndpoint: String) {
        launch {
            initializationDelegator.setCompletionEndpoint(completionEndpoint)
        }
    }

    @JavascriptInterface
    fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) {
        launch {
            initializationDelegator.setDurationUpdateEndpoint(durationUpdateEndpoint)
        }
    }

    @JavascriptInterface
    fun setEnableAllLogs(enabled: Boolean) {
        launch {
            HyprMXLog.setAllLoggingEnabled(
                context = context,
                enableAllLogs =  enabled
            )
        }
    }

    @JavascriptInterface
    fun setSharingEndpoint(sharingEndpoint: String) {
        launch {
            initializationDelegator.setSharingEndpoint(sharingEndpoint)
        }
    }

    @JavascriptInterface
    fun updateJavascript(url: String, dataProtocolVersion: Int, jsCoreVersion: Int) {
        // dataProtocolVersion is only logged; the CoreReady result carries the url and
        // jsCoreVersion back to the waiting caller.
        HyprMXLog.d("updateJavascript to version $dataProtocolVersion")
        complete(LoadState.CoreReady(url, jsCoreVersion))
    }

}
