/*
 * Connects a JavaScript presentation controller running in the JS engine to native ad screens. The
 * JS side calls the @JavascriptInterface methods exposed as "HYPRPresentationListener". Each one
 * moves onto this controller's coroutine scope, parses its JSON arguments, puts the built
 * component into one of AdSession's three slots (controller, presenter, viewer) and starts the
 * matching activity. Outcomes from the native side go back to JS as evaluateJs calls on
 * HYPRPresentationController. Tracking data that JS sends after an offer starts is pushed into
 * trampolineChannel, and the ad component reads it from its own subscription. Placement lifecycle
 * calls are looked up by placement name and forwarded to that placement's listener.
 */
@file:Suppress("DEPRECATION_ERROR") // BroadcastChannel: the trampoline channel the viewer subscribes to

package app.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface

import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity
import com.hyprmx.android.sdk.activity.HyprMXOfferViewerActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.core.HyprMXErrors
import com.hyprmx.android.sdk.placement.RewardedPlacementListener
import com.hyprmx.android.sdk.utility.HyprMXLog

import org.json.JSONArray
import org.json.JSONException

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

import app.ad.controller.AdSession
import q.b.a.a.jsbridge.PowerSaveModeSource
import app.omid.util.createAdSessionBridge
import app.parameters.DeviceParameters
import app.storage.core.ApplicationModule
import app.storage.core.JsEngine
import app.storage.core.JsEngineImpl
import app.storage.core.SdkController
import sdk.initialization.evaluateJs
import app.ad.result.ActivityResultListener
import app.tracking.ViewabilityEntry
import ad.placement.delegate.PlacementImpl
import ad.requirements.Ad
import ad.requirements.RequiredInfo
import ad.requirements.UiComponents
import ad.requirements.ViewingConfig
import image.cache.ClientErrorType
import image.cache.OperationResult

/**
 * Implements PresentationController for commands sent into JS and ActivityResultListener for
 * results coming back from the ad screens. It is its own CoroutineScope, so every bare launch
 * below runs in the injected scope.
 */
@SuppressLint("AddJavascriptInterface")
class DefaultPresentationController(
    val applicationModule: ApplicationModule,
    val userId: String,
    val clientErrorController: ClientErrorControllerIf,
    val context: Context,
    val jsEngine: JsEngine,
    val presentationDelegator: PresentationDelegator,
    val platformData: DeviceParameters,
    powerSaveModeListener: PowerSaveModeSource,
    assert: ThreadAssert,
    scope: CoroutineScope
) : PresentationController, ActivityResultListener, CoroutineScope {

    /**
     * Adds a coroutine name to the injected scope. Because coroutineContext delegates here, every
     * launch in this class inherits that scope's Job and dispatcher.
     */
    val scope: CoroutineScope = scope + CoroutineName("DefaultPresentationController")
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Stays null until the first startOffer and is replaced on every offer. Trampoline messages
     * sent before any offer are dropped by the safe calls, and later ones reach only the newest
     * offer's subscription.
     */
    var trampolineChannel: BroadcastChannel<ViewabilityEntry>? = null

    /**
     * Registration happens during construction, so JS can reach the bridge methods as soon as the
     * object exists. The cast requires jsEngine to be a JsEngineImpl, otherwise construction
     * throws ClassCastException.
     */
    init {
        (jsEngine as JsEngineImpl).addJavascriptInterface(this, "HYPRPresentationListener")
    }

    /**
     * Both launchers return at once and the work runs in this controller's scope, so callers never
     * wait for it.
     */
    override fun launchPresentationInitCoroutine() {
        launch { initializePresentation() }
    }

    override fun launchShowAdCoroutine(placement: PlacementImpl) {
        launch { showAdCoroutine(placement) }
    }

    override fun requiredInfoCancelled() {
        this.launch {
            jsEngine.evaluateJs("HYPRPresentationController.requiredInfoPresentationCancelled();")
        }
    }

    /**
     * requiredInfoParams is spliced into the script without quoting, so it must already be a
     * JavaScript expression. For example, {"age":30} produces
     * requiredInfoPresentationCompletedWithParams({"age":30});.
     */
    override fun requiredInfoCompleted(requiredInfoParams: String) {
        this.launch {
            jsEngine.evaluateJs(
                "HYPRPresentationController.requiredInfoPresentationCompletedWithParams($requiredInfoParams);"
            )
        }
    }

    /**
     * All three AdSession slots are cleared synchronously, before JS is told, so no stale
     * component survives into the next ad.
     */
    override fun onAdDismissed(adDismissed: Boolean) {
        AdSession.controller = null
        AdSession.presenter = null
        AdSession.viewer = null

        this.launch {
            jsEngine.evaluateJs("HYPRPresentationController.adDismissed($adDismissed);")
        }
    }

    override fun onAdRewarded() {
        this.launch {
            jsEngine.evaluateJs("HYPRPresentationController.adRewarded();")
        }
    }

    @JavascriptInterface
    fun onTrampolineError(error: String) {
        this.launch {
            trampolineChannel?.send(ViewabilityEntry.TrackingError(error))
        }
    }

    @JavascriptInterface
    fun onTrampolineReceived(
        trampoline: String,
        completionUrl: String,
        sdkConfig: String,
        impressions: String
    ) {
        // The trampoline JSON is parsed into a ViewingConfig inside the coroutine, so a parse
        // exception surfaces there rather than in the JS call.
        this.launch {
            trampolineChannel?.send(
                ViewabilityEntry.TrackingReady(
                    ViewingConfig.fromJson(trampoline),
                    completionUrl,
                    sdkConfig,
                    impressions
                )
            )
        }
    }

    /**
     * Passes the UI components on to startOffer, unlike showVastOffer, which leaves them null.
     */
    @JavascriptInterface
    fun showMraidOffer(
        adJSONString: String,
        uiComponentsString: String,
        placementName: String,
        timeOpenedToBeAddedToPing: Long,
        params: String
    ) {
        this.launch {
            startOffer(
                adJSONString,
                timeOpenedToBeAddedToPing,
                params,
                uiComponentsString
            )
        }
    }

    /**
     * On a successful parse, builds a fresh channel and the ad component and starts the offer
     * viewer. On a failed parse, calls onAdDismissed(false), which clears the session slots and
     * notifies JS.
     */
    fun startOffer(
        adJSONString: String,
        timeOpenedToBeAddedToPing: Long,
        embededUserId: String,
        uiComponentsString: String? = null
    ) {
        when (val adResult = Ad.AdParser.INSTANCE.parse(adJSONString, true, clientErrorController)) {
            is OperationResult.Success<Ad> -> {
                val intent = Intent(context, HyprMXOfferViewerActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Trampoline events from the JS side are forwarded to the viewer through this channel
                val channel = BroadcastChannel<ViewabilityEntry>(Channel.BUFFERED)
                trampolineChannel = channel
                // The component must be stored in AdSession.controller before startActivity, so
                // the viewer finds it when it is created. The subscription is opened here, ahead
                // of any trampoline event, because a BroadcastChannel subscriber receives only
                // elements sent after it subscribes.
                AdSession.controller = applicationModule.createAdComponent(
                    applicationModule,
                    adResult.value,
                    this,
                    uiComponentsString,
                    timeOpenedToBeAddedToPing,
                    embededUserId,
                    channel.openSubscription(),
                    createAdSessionBridge(
                        jsEngine,
                        applicationModule.distributorId,
                        userId,
                        adResult.value.type
                    )
                )
                // Starting an activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK,
                // which is set above.
                context.startActivity(intent)
            }
            is OperationResult.Failure -> onAdDismissed(false)
        }
    }

    @JavascriptInterface
    fun showNoAd(uiComponentsString: String) {
        this.launch {
            val intent = Intent(context, HyprMXNoOffersActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            AdSession.viewer = applicationModule.createAdPresenter(
                this@DefaultPresentationController,
                UiComponents.fromJson(uiComponentsString)
            )
            context.startActivity(intent)
        }
    }

    @JavascriptInterface
    fun showRequiredInfo(requiredInfoString: String, uiComponentsString: String) {
        this.launch {
            val intent = Intent(context, HyprMXRequiredInformationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val requiredInfoParser = RequiredInfo.RequiredInfoParser.INSTANCE
            // The result is Failure with code 0 for an empty string and code 1 for malformed JSON.
            // Each array element is re-serialised and parsed on its own, and the first failing
            // element stops the loop with its message, code and cause copied. For example, "[]"
            // gives Success with an empty list, and "[a, b]" with b invalid returns b's failure.
            val result: OperationResult<*> = run {
                if (requiredInfoString.isEmpty()) {
                    return@run OperationResult.Failure("No required info to parse.", 0, null)
                }
                try {
                    val array = JSONArray(requiredInfoString)
                    val list = ArrayList<RequiredInfo>()
                    for (index in 0 until array.length()) {
                        val entry = requiredInfoParser.parse(array.get(index).toString())
                        if (entry is OperationResult.Success<*>) {
                            list.add(entry.value as RequiredInfo)
                        } else if (entry is OperationResult.Failure) {
                            return@run OperationResult.Failure(
                                entry.message,
                                entry.code,
                                entry.cause
                            )
                        }
                    }
                    OperationResult.Success<List<RequiredInfo>>(list)
                } catch (e: JSONException) {
                    OperationResult.Failure("Exception parsing required information.", 1, e)
                }
            }

            // On success, the presenter is stored before the activity starts so the screen can
            // pick it up. On failure, the error is logged and requiredInfoCancelled tells JS the
            // step was abandoned.
            if (result is OperationResult.Success<*>) {
                AdSession.presenter = applicationModule.createUiController(
                    this@DefaultPresentationController,
                    applicationModule.imageCacheManager,
                    platformData,
                    applicationModule.preloadedVastData,
                    UiComponents.fromJson(uiComponentsString),
                    @Suppress("UNCHECKED_CAST") (result.value as List<RequiredInfo>)
                )
                context.startActivity(intent)
            } else if (result is OperationResult.Failure) {
                HyprMXLog.e("Cancelling ad because Required Information is Invalid. ${result.message}")
                requiredInfoCancelled()
            }
        }
    }

    /**
     * No UI components are passed, so startOffer receives null for them.
     */
    @JavascriptInterface
    fun showVastOffer(
        adJSONString: String,
        timeOpenedToBeAddedToPing: Long,
        params: String,
        omCustomData: String
    ) {
        this.launch {
            startOffer(adJSONString, timeOpenedToBeAddedToPing, params)
        }
    }

    /**
     * Follows the same path as showWebOffer: both hand the UI components and params to startOffer.
     */
    @JavascriptInterface
    fun showWebtrafficOffer(
        adJSONString: String,
        uiComponentsString: String,
        timeOpenedToBeAddedToPing: Long,
        params: String
    ) {
        this.launch {
            startOffer(adJSONString, timeOpenedToBeAddedToPing, params, uiComponentsString)
        }
    }

    @JavascriptInterface
    fun showWebOffer(
        adJSONString: String,
        uiComponentsString: String,
        timeOpenedToBeAddedToPing: Long,
        params: String
    ) {
        this.launch {
            startOffer(adJSONString, timeOpenedToBeAddedToPing, params, uiComponentsString)
        }
    }

    /**
     * The casts assume the delegator is an SdkController and that the named placement is a
     * PlacementImpl. Otherwise a ClassCastException is thrown inside the coroutine. A null
     * listener means no callback is made.
     */
    @JavascriptInterface
    fun adStarted(placementName: String) {
        this.launch {
            val placement = (presentationDelegator as SdkController).getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdStarted(placement)
        }
    }

    @JavascriptInterface
    fun adCanceled(placementName: String) {
        this.launch {
            val placement = (presentationDelegator as SdkController).getPlacement(placementName) as PlacementImpl

            placement.listener?.onAdClosed(placement, false)
            AdSession.controller = null
            AdSession.presenter = null
            AdSession.viewer = null
        }
    }

    @JavascriptInterface
    fun adFinished(placementName: String) {
        this.launch {
            val placement = (presentationDelegator as SdkController).getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdClosed(placement, true)
        }
    }

    /**
     * The same message is both logged and sent as a client error, and the listener receives the
     * generic DISPLAY_ERROR code rather than the text.
     */
    @JavascriptInterface
    fun adDisplayError(placementName: String, errorMsg: String) {
        this.launch {
            val message = "adDisplayError with error: $errorMsg"
            HyprMXLog.d(message)
            val placement = (presentationDelegator as SdkController).getPlacement(placementName) as PlacementImpl
            placement.listener?.onAdDisplayError(placement, HyprMXErrors.DISPLAY_ERROR)
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorAdDisplay, message, 2)
        }
    }

    /**
     * rewardQuantity is converted with toInt, so a string such as "5.0" throws
     * NumberFormatException inside the coroutine. Only listeners that implement
     * RewardedPlacementListener receive the reward.
     */
    @JavascriptInterface
    fun adRewarded(placementName: String, rewardText: String, rewardQuantity: String) {
        this.launch {
            val placement = (presentationDelegator as SdkController).getPlacement(placementName) as PlacementImpl
            val listener = placement.listener

            if (listener is RewardedPlacementListener) {
                listener.onAdRewarded(placement, rewardText, rewardQuantity.toInt())
            }
        }

    }
}
