/*
 * Starts and runs the SDK core: it loads the core JavaScript into the JS engine's WebView,
 * prepares ad ID, consent, cache and preloading, then asks the initialization controller for a
 * LoadState and acts on it. A Loaded state registers placements and starts presentation. CoreReady
 * goes to updateJavascript and Idle goes to rollbackCoreJS; both hand back a replacement
 * SdkController inside InitResult.Value when they succeed. initialize must finish before
 * loadPlacements or requestShow, because both use the lateinit presentationController. cleanup
 * tears everything down and cancels the shared module scope last.
 */
package app.storage.core

import android.annotation.TargetApi
import android.content.Context
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.core.HyprMXState
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.io.FileNotFoundException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import ad.measurement.session.AdSessionTracker
import ad.measurement.session.FetchOmSdkJsLibrary
import com.iab.omid.library.hyprmx.adsession.Partner
import app.parameters.CompositeParameters
import app.parameters.fetchGaid
import app.consent4.ConsentController
import app.consent4.consentInitializeCoroutine
import app.cache.preload.AdCacheStore
import app.preferences.PreferencesController
import ad.placement.delegate.PlacementImpl
import app.presentation.DefaultPresentationController
import app.presentation.PresentationController
import app.presentation.PresentationDelegator
import sdk.initialization.LoadState
import sdk.initialization.PlacementEvent
import app.update.UpdateResult

/**
 * Every ApplicationModule member and the CoroutineScope are forwarded to applicationModule, so
 * launch here runs in the module's scope and is stopped by cleanup's cancel. The default module is
 * built from the application context.
 */
class SdkController(
    context: Context,
    distributorId: String,
    userId: String,
    consentStatus: ConsentStatus,
    val applicationModule: ApplicationModule = ServiceContainer(context.applicationContext, distributorId, userId, consentStatus = consentStatus)
): ApplicationModule by applicationModule, PlacementEvent, PlacementImpl.PlacementDelegate, PresentationDelegator, CoroutineScope by applicationModule.scope {

    /**
     * Set only inside initialize; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var coreJS: String
    /**
     * Assigned at the start of initialize; loadPlacements and requestShow fail if they are called
     * before that.
     */
    lateinit var presentationController: PresentationController
    /**
     * Read only by getPlacement, which uses it to decide whether to log a warning.
     */
    private var initializationState = HyprMXState.NOT_INITIALIZED

    fun closeJsEngine() {
        applicationModule.jsEngine.close()
    }

    /**
     * An Updated result means the caller should switch to the new controller held in Value; any
     * other result falls through to the failure report below.
     */
    suspend fun updateJavascript(coreJS: String, version: Long): InitResult {
        val updateResult = applicationModule.updateController.updateJavascript(coreJS, this, applicationModule.consentStatus, version)
        if (updateResult is UpdateResult.Updated) {
            return InitResult.Value(updateResult.sdkController)
        }

        // The update could not be applied; report it and continue with whatever state the core falls back to.
        val loadState = applicationModule.initializationController.javascriptUpgradeFailed("Could not go to the new version")
        // Only a Loaded fallback registers placements; every other state ends in Failure.
        if (loadState is LoadState.Loaded) {
            loadPlacements(loadState.placementJson)
            return InitResult.Success
        }
        return InitResult.Failure
    }

    @TargetApi(19)
    suspend fun initialize(coreJS: String?): InitResult {
        // Set before any work begins, so getPlacement warns if it is called while start-up is
        // running.
        setInitializationState(HyprMXState.INITIALIZING)

        presentationController = DefaultPresentationController(
            applicationModule,
            applicationModule.distributorId,
            applicationModule.errorCaptureController,
            applicationModule.applicationContext,
            applicationModule.jsEngine,
            this,
            applicationModule.platformData,
            applicationModule.powerSaveModeListener,
            applicationModule.threadAssert,
            applicationModule.scope
        )

        // Runs on IO because it works on storage, and it finishes before the core is read.
        withContext(Dispatchers.IO) { applicationModule.storageHelper.sharedJsVersionCheck() }

        this@SdkController.coreJS =
            try {
                // A null argument means a normal start from the stored core, and a non-null one
                // means upgrade code was supplied. Only FileNotFoundException is caught here;
                // other read errors propagate to the caller.
                coreJS ?: withContext(Dispatchers.IO) { applicationModule.storageHelper.readCoreJS() }
            } catch (e: FileNotFoundException) {
                HyprMXLog.e("Failed to find file exception: ${e.localizedMessage}")
                setInitializationState(HyprMXState.INITIALIZATION_FAILED)
                return InitResult.Failure
            }

        // Assumes the module's engine is a JsEngineImpl; any other implementation throws
        // ClassCastException here and again at the later casts.
        val jsEngine = applicationModule.jsEngine as JsEngineImpl

        // Suspends until PageLoadClient resumes the continuation with true or false. If it never
        // resumes, initialize never returns.
        val loaded = suspendCoroutine<Boolean> { continuation ->
            // The client resumes the continuation once the page has finished loading.
            jsEngine.webview.webViewClient = PageLoadClient(continuation, jsEngine)

            val html = """
            <!DOCTYPE html>
            <html lang="en">
            <head>
                <meta charset="UTF-8">
            </head>
            <body>
                <script>${this@SdkController.coreJS}</script>
            </body>
            </html>
            """

            HyprMXLog.d("Loading shared JS...")
            jsEngine.webview.loadDataWithBaseURL("file://", html, "text/html", "UTF-8", null)
        }

        if (!loaded) {
            HyprMXLog.e("There was a failure loading the shared JS")
            setInitializationState(HyprMXState.INITIALIZATION_FAILED)
            return InitResult.Failure
        }

        HyprMXLog.d("Shared JS successfully loaded")

        // Both steps run on Main and in order, so the ad ID fetch finishes before
        // the core's consent controller is created.
        withContext(Dispatchers.Main) { applicationModule.platformData.fetchGaid(applicationModule.applicationContext) }
        withContext(Dispatchers.Main) { (applicationModule.consentController as ConsentController).consentInitializeCoroutine() }

        (applicationModule.cacheController as AdCacheStore).initialize()
        applicationModule.preloadController.initialize()

        // Branches on the parameter, not on the property. A null argument takes initializeBase,
        // which may itself upgrade or roll back. Supplied code takes initializeFromUpgrade, which
        // rejects a nested upgrade or rollback.
        val initResult = if (coreJS == null) initializeBase() else initializeFromUpgrade()

        if (initResult is InitResult.Failure) {
            setInitializationState(HyprMXState.INITIALIZATION_FAILED)
        } else {
            setInitializationState(HyprMXState.INITIALIZATION_COMPLETE)

            //no new core to write to storage when none was passed in
            if (coreJS != null && !(applicationModule.jsEngine as JsEngineImpl).hasFailed) {
                HyprMXLog.d("writeCoreJSToFile")

                val saved = withContext(Dispatchers.IO) { applicationModule.storageHelper.writeCoreJS(coreJS) }
                if (saved.not()) {
                    HyprMXLog.e("There was a failure storing the core to disk")
                    return InitResult.Failure
                }

                HyprMXLog.d("Successfully save update.")
            }
        }

        // Checked once more after every step, so any uncaught engine error turns even a Success or
        // Value result into Failure.
        if ((applicationModule.jsEngine as JsEngineImpl).hasFailed) {
            HyprMXLog.e("Uncaught errors detected while initializing.  Returning failure.")
            setInitializationState(HyprMXState.INITIALIZATION_FAILED)
            return InitResult.Failure
        }

        return initResult
    }

    /**
     * Cache work runs on IO first, then preferences, the power-save listener and the JS engine are
     * shut down. The scope is cancelled last so the earlier steps are not cut off.
     */
    suspend fun cleanup() {
        withContext(Dispatchers.IO) {
            (applicationModule.cacheController as AdCacheStore).clearCache()
            applicationModule.cacheController.close()
        }
        (applicationModule.preferenceController as PreferencesController).cleanup()

        val listener = applicationModule.powerSaveModeListener as DefaultPowerSaveModeListener
        HyprMXLog.d("Disabling PowerSaveModeListener $listener")
        listener.b = false
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching it lets cleanup still close the engine and cancel the scope.
        try {
            listener.e_4.unregisterReceiver(listener)
        } catch (e: IllegalArgumentException) {
            HyprMXLog.e("Receiver $listener cannot be unregistered!")
        }

        closeJsEngine()
        applicationModule.scope.cancel()
    }

    /**
     * Never blocks: before initialization completes it only logs a warning and still returns
     * whatever the placement controller gives.
     */
    fun getPlacement(placementName: String): Placement {
        if (initializationState != HyprMXState.INITIALIZATION_COMPLETE)
            HyprMXLog.w("HyprMX is not initialized.  Please call HyprMX.initialize and wait for HyprMXInitializationListener.setInitializationComplete to proceed")
        return applicationModule.placementController.getPlacement(placementName)
    }


    /**
     * The path for a start from the stored core, where the core may ask to move to a newer version
     * or to roll back.
     */
    suspend fun initializeBase(): InitResult {
        val parameters = CompositeParameters(applicationModule.platformData, applicationModule.preloadedVastData)
        return when (val loadState = applicationModule.initializationController.initialize(this, parameters)) {
            is LoadState.CoreReady -> {
                // The core URL is passed as updateJavascript's coreJS argument, and the version is
                // widened to Long.
                updateJavascript(loadState.coreJsUrl, loadState.coreVersion.toLong())
            }
            is LoadState.Idle -> {
                rollbackCoreJS()
            }
            is LoadState.Loaded -> {
                loadPlacements(loadState.placementJson)
                InitResult.Success
            }
            else -> {
                InitResult.Failure
            }
        }
    }

    /**
     * A JSONException is logged and swallowed, and the presentation init is still launched, so
     * presentation starts even when no placements were registered.
     */
    fun loadPlacements(placementJSON: String) {
        try {
            applicationModule.placementController.registerPlacement(placementJSON, this)
        } catch (e: JSONException) {
            HyprMXLog.e("Exception parsing placements")
        }
        presentationController.launchPresentationInitCoroutine()
    }

    override fun requestLoad(placementName: String) {
        applicationModule.placementController.loadPlacement(placementName)
    }

    /**
     * Same request as initializeBase, but a core that was just supplied may not trigger a further
     * upgrade or rollback; only Loaded succeeds.
     */
    suspend fun initializeFromUpgrade(): InitResult {
        val parameters = CompositeParameters(applicationModule.platformData, applicationModule.preloadedVastData)
        return when (val loadState = applicationModule.initializationController.initialize(this, parameters)) {
            is LoadState.CoreReady -> {
                HyprMXLog.e("Upgrade called during upgrade.")
                InitResult.Failure
            }
            is LoadState.Idle -> {
                HyprMXLog.e("Rollback called during upgrade.")
                InitResult.Failure
            }
            is LoadState.Loaded -> {
                loadPlacements(loadState.placementJson)
                InitResult.Success
            }
            else -> {
                HyprMXLog.e("Initialization failed during upgrade.")
                InitResult.Failure
            }
        }
    }

    override fun requestShow(placementName: String) {
        // Goes through getPlacement, so it also warns before initialization completes; a result
        // that is not a PlacementImpl throws ClassCastException.
        val placement = getPlacement(placementName) as PlacementImpl
        presentationController.launchShowAdCoroutine(placement)
    }

    /**
     * Asks the update controller to return to the earlier shared JS; only an Updated result
     * carries a usable controller.
     */
    internal suspend fun rollbackCoreJS(): InitResult {
        return when (val updateResult = applicationModule.updateController.sharedJSRollback(this, applicationModule.consentStatus)) {
            is UpdateResult.Updated -> {
                InitResult.Value(updateResult.sdkController)
            }
            else -> {
                InitResult.Failure
            }
        }
    }

    /**
     * Value carries a replacement controller the caller should use from then on. Success means
     * this controller is ready, and Failure means start-up did not complete.
     */
    sealed class InitResult {
        class Value(val hyprMXController: SdkController): InitResult()
        object Success : InitResult()
        object Failure: InitResult()
    }

    /**
     * The only writer of initializationState; every transition is logged with its old and new
     * value.
     */
    fun setInitializationState(state: HyprMXState) {
        HyprMXLog.d("Initialization Status transitioning from $initializationState to $state")
        initializationState = state
    }

    // The core hands these over while it initializes; the event controller keeps the endpoints it was built with.
    // The Open Measurement set-up is held by the module, and the OM SDK's JS library is fetched for its sessions.
    override fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {
        HyprMXLog.d("Open Measurement $omApiVersion for $omPartnerName from $omSdkUrl")
        val tracker = AdSessionTracker(applicationModule.networkController, Partner.createPartner(omPartnerName, omApiVersion))
        applicationModule.currentAdSession = tracker
        // The library fetch is launched in the module scope and not awaited, so this method
        // returns before the library arrives.
        launch { FetchOmSdkJsLibrary(tracker, omSdkUrl).fetch() }
    }

    /**
     * Here the endpoint is only logged; nothing in this class stores it.
     */
    override fun setCompletionEndpoint(completionEndpoint: String) {
        HyprMXLog.d("Completion endpoint $completionEndpoint")
    }

    override fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) {
        HyprMXLog.d("Duration update endpoint $durationUpdateEndpoint")
    }

    override fun setSharingEndpoint(sharingEndpoint: String) {
        HyprMXLog.d("Sharing endpoint $sharingEndpoint")
    }

}
