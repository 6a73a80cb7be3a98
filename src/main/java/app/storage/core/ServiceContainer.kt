/*
 * Builds and holds the SDK's shared services, using constructor parameter defaults so any one of
 * them can be passed in instead. Kotlin evaluates those defaults in declaration order, so each
 * default may only use parameters declared above it: one scope, threadAssert, networkController
 * and jsEngine are created first and handed to many later services. The error controller is linked
 * back into the engine and the thread assert as soon as it exists, and CompositeParameters merge
 * device, VAST and MRAID data for the MRAID and placement services. The create methods build new
 * per-ad objects on each call.
 */
package app.storage.core

import android.content.Context
import android.os.PowerManager
import android.webkit.WebView
import app.ad.controller.AdComponent
import app.ad.controller.AdPresenter
import app.ad.controller.AdSessionData
import ad.requirements.Ad
import ad.requirements.RequiredInfo
import ad.requirements.UiComponents
import app.cache.preload.AdCacheStore
import app.cache.preload.MediaAssetSource
import app.cache.preload.MraidPreloadManager
import app.cache.preload.PreloadController
import app.consent4.ConsentController
import app.consent4.ConsentModule
import image.cache.ImageCacheManager
import image.cache.ImageCacheManager2
import app.ads.sdk.core.utility.ConnectivityMonitor
import app.omid.util.createConnectivityMonitor
import app.omid.util.createAdSessionBridge
import app.parameters.CompositeParameters
import app.parameters.DeviceParameters
import app.parameters.MraidPreloadParameterCollector
import app.parameters.VastCache
import app.parameters.VastCacheImpl
import app.preferences.LocalStorageBridge
import app.preferences.PreferencesController
import app.preferences.StorageListener
import app.ad.result.ActivityResultListener
import app.tracking.ViewabilityEntry
import analytics.event.CloseActionHandler
import analytics.event.BridgeEventListener
import analytics.event.ClientErrorController
import analytics.event.DefaultEventController
import analytics.event.DefaultParameterController
import analytics.event.JsParameterBridge
import ad.measurement.session.SessionOwner
import ad.placement.delegate.JsPlacementBridge
import ad.placement.delegate.PlacementControllerImpl
import sdk.initialization.InitializationController
import sdk.initialization.UpdateController
import q.b.a.a.jsbridge.PowerSaveModeSource
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.HttpNetworkController
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Application state holder for the SDK.
 *
 * Provides access to the SDK dependencies.
 */
internal class ServiceContainer(
    override val applicationContext: Context,
    override val distributorId: String,
    override val userId: String,
    override val scope: CoroutineScope = MainScope() + CoroutineName("HyprMXController"),
    override val threadAssert: ThreadAssert = DefaultThreadAssert(),

    // MARK: Network
    override val networkController: NetworkController = HttpNetworkController(applicationContext),

    override val platformData: DeviceParameters =
        DeviceParameters(applicationContext, distributorId, userId, threadAssert = threadAssert),

    override val jsEngine: JsEngine = run {
        /**
         * The engine is built first because its own context is the one used to create the WebView
         * it drives.
         */
        val controller = JsEngineImpl(applicationContext)
        /**
         * JavaScript and DOM storage are switched on because the engine runs script in this
         * WebView, while JavaScript loaded from file URLs is kept from reading content of any
         * origin.
         */
        controller.webview = WebView(controller.context).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowUniversalAccessFromFileURLs = false
        }
        /**
         * Console output from the WebView goes to a ConsoleMessageClient that is given the engine.
         */
        controller.webview.webChromeClient = ConsoleMessageClient(controller)
        /**
         * The run block returns the configured engine, so jsEngine holds a JsEngineImpl with its
         * WebView already attached.
         */
        controller
    },

    // MARK: Event controllers
    override val errorCaptureController: ClientErrorControllerIf = ClientErrorController(
        jsEngine = jsEngine,
        parameterCollector = platformData,
        networkController = networkController,
        threadAssert = threadAssert,
        scope = scope,
    ).also {
        (jsEngine as? JsEngineImpl)?.clientErrorController = it
        // The new error controller is handed back to the engine and to the thread assert, which
        // both had to exist before it. If jsEngine was passed in as something other than a
        // JsEngineImpl, the safe cast yields null and only the thread assert receives the
        // controller.
        threadAssert.setClientErrorController(it)
    },

    override val powerSaveModeListener: PowerSaveModeSource = run {
        // The system service for POWER_SERVICE is cast to PowerManager so the listener can query
        // power-save state; the listener also receives the container's shared scope.
        val powerManager =
            applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        DefaultPowerSaveModeListener(
            applicationContext,
            powerManager,
            scope
        )
    },

    /*
     * Cache Controller
     */
    override val cacheController: MediaAssetSource = AdCacheStore(
        errorCaptureController,
        applicationContext,
        networkController,
        scope = scope,
        threadAssert = threadAssert,
    ),

    /*
     * Preloaded Data
     */
    override val preloadedVastData: VastCache = VastCacheImpl(cacheController),

    /*
     * Initialization Controller
     */
    override val initializationController: InitializationController = InitializationController(
        jsEngine,
        platformData,
        errorCaptureController,
        applicationContext,
        scope,
        threadAssert,
    ),

    /*
     * Mraid Controller
     */
    override val mraidController: MraidPreloadManager = MraidPreloadManager(
        applicationContext,
        null,
        CompositeParameters(platformData),
        errorCaptureController,
        powerSaveModeListener,
        threadAssert,
        2,
    ),

    /*
     * Preferences Controller
     */
    override val preferenceController: StorageListener =
        PreferencesController(applicationContext, jsEngine, scope, threadAssert),

    // MARK: Consent
    override val consentStatus: ConsentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN,
    override val consentController: ConsentModule = ConsentController(jsEngine, consentStatus, scope),

    override val storageHelper: StorageHelper = StorageHelper(applicationContext),

    localStorageController: LocalStorageBridge = LocalStorageBridge(
        applicationContext,
        jsEngine,
    ),

    preloadedMraidData: MraidPreloadParameterCollector = MraidPreloadParameterCollector(mraidController),

    override val eventController: BridgeEventListener = DefaultEventController(
        jsEngine,
        distributorId,
        userId,
        platformData,
        errorCaptureController,
        networkController,
        threadAssert,
    ),

    /*
     * Placement Controller
     */
    override val placementController: JsPlacementBridge = PlacementControllerImpl(
        jsEngine,
        CompositeParameters(platformData, preloadedVastData, preloadedMraidData),
    ),

    parameterController: JsParameterBridge = DefaultParameterController(
        jsEngine,
        platformData,
        preloadedVastData,
        preloadedMraidData,
        preloadedVastData,
        powerSaveModeListener,
        scope,
    ),

    override val imageCacheManager: ImageCacheManager =
        ImageCacheManager(applicationContext, networkController),

    override val preloadController: PreloadController = PreloadController(
        jsEngine = jsEngine,
        clientErrorController = errorCaptureController,
        cacheController = cacheController,
        mraidController = mraidController,
        imageCacheManager = imageCacheManager,
        applicationContext = applicationContext,
        coroutineScope = scope,
    ),

    override val updateController: UpdateController =
        UpdateController(networkController, storageHelper, errorCaptureController),

    override var currentAdSession: SessionOwner? = null,

    override val connectivityMonitor: ConnectivityMonitor =
        createConnectivityMonitor(networkController, applicationContext),
) : ApplicationModule {

    // MARK: Ad Display
    override fun createAdComponent(
        applicationModule: ApplicationModule,
        ad: Ad,
        activityResultListener: ActivityResultListener,
        jsController: String?,
        configChange: Long,
        catalogFrameParams: String,
        trampolineChannel: ReceiveChannel<out ViewabilityEntry>,
        adProgressTracking: CloseActionHandler,
    ): AdComponent {
        // A fresh tracker is built for every ad; the passed-in one is not used.
        val sessionBridge =
            createAdSessionBridge(
                jsEngine,
                applicationModule.distributorId,
                userId,
                ad.type,
            )

        // The returned component wraps one AdSession. It takes the caller's module, ad, listener,
        // jsController, configChange, catalogFrameParams and trampoline channel, plus the session
        // bridge built above for this ad's type. The remaining nulls and the final integer are the
        // same for every ad.
        return AdComponent(
            AdSession(
                applicationModule,
                ad,
                activityResultListener,
                jsController,
                configChange,
                catalogFrameParams,
                null,
                trampolineChannel,
                sessionBridge,
                null, null, null, null, null, null, null,
                0x7E40,
            )
        )
    }

    // Builds an AdSessionData only from its arguments and reads no container state. The
    // platformData, preloadedVastData and imageCacheManager parameters shadow the container's own
    // properties, so callers must pass the objects they want used.
    override fun createUiController(
        activityResultListener: ActivityResultListener,
        imageCacheManager: ImageCacheManager2,
        platformData: DeviceParameters,
        preloadedVastData: VastCache,
        uiComponents: UiComponents,
        requiredInformation: List<RequiredInfo>,
    ): AdSessionData {
        return AdSessionData(
            activityResultListener,
            imageCacheManager,
            platformData,
            preloadedVastData,
            uiComponents,
            requiredInformation,
        )
    }

    // Builds an AdPresenter from the listener and UI components alone; no container state is
    // involved.
    override fun createAdPresenter(
        activityResultListener: ActivityResultListener,
        uiComponents: UiComponents,
    ): AdPresenter {
        return AdPresenter(
            activityResultListener,
            uiComponents,
        )
    }
}
