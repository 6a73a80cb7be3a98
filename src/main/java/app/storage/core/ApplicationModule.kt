/*
 * Gives the ad code its shared SDK services as read-only properties (controllers, context,
 * network, storage, a coroutine scope, ids) and three factory methods that build per-ad objects
 * from the listeners and UI components they are given. currentAdSession is the only mutable
 * member. The interface fixes only the types; whether a property returns one shared instance or a
 * new one each time is left to the implementation.
 */
package app.storage.core

import android.content.Context

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.NetworkController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

import app.ad.controller.AdComponent
import app.ad.controller.AdPresenter
import app.ad.controller.AdSessionData
import app.cache.preload.MediaAssetSource
import app.cache.preload.MraidPreloadManager
import app.cache.preload.PreloadController
import app.consent4.ConsentModule
import q.b.a.a.jsbridge.PowerSaveModeSource
import app.parameters.DeviceParameters
import app.parameters.VastCache
import app.preferences.StorageListener
import app.ad.result.ActivityResultListener
import app.ads.sdk.core.utility.ConnectivityMonitor
import app.tracking.ViewabilityEntry
import ad.measurement.session.SessionOwner
import ad.placement.delegate.JsPlacementBridge
import ad.requirements.Ad
import ad.requirements.RequiredInfo
import ad.requirements.UiComponents
import analytics.event.BridgeEventListener
import analytics.event.CloseActionHandler
import image.cache.ImageCacheManager2
import sdk.initialization.InitializationController
import sdk.initialization.UpdateController

/**
 * Provides the SDK-wide dependencies and creates the per-ad controllers and views.
 */
interface ApplicationModule {
    val preloadController: PreloadController

    val consentController: ConsentModule

    val powerSaveModeListener: PowerSaveModeSource

    val placementController: JsPlacementBridge

    val initializationController: InitializationController

    val consentStatus: ConsentStatus

    val connectivityMonitor: ConnectivityMonitor

    val updateController: UpdateController

    val mraidController: MraidPreloadManager

    /**
     * Coroutines launched in this scope share its lifetime, so cancelling it cancels all of them.
     */
    val scope: CoroutineScope

    /**
     * Accepts null. It is nullable as well when read, so callers must handle there being no
     * current ad session.
     */
    var currentAdSession: SessionOwner?

    fun createAdComponent(
        applicationModule: ApplicationModule,
        ad: Ad,
        activityResultListener: ActivityResultListener,
        jsController: String?,
        configChange: Long,
        catalogFrameParams: String,
        trampolineChannel: ReceiveChannel<out ViewabilityEntry>,
        adProgressTracking: CloseActionHandler,
    ): AdComponent

    /**
     * The image cache, platform data and VAST cache are passed in rather than read from this
     * module's properties of the same types, so a caller may supply different instances.
     * createAdComponent likewise takes a module as a parameter, so a component can be built
     * against a module other than this one.
     */
    fun createUiController(
        activityResultListener: ActivityResultListener,
        imageCacheManager: ImageCacheManager2,
        platformData: DeviceParameters,
        preloadedVastData: VastCache,
        uiComponents: UiComponents,
        requiredInformation: List<RequiredInfo>,
    ): AdSessionData

    /**
     * Takes the same listener and UI components as createUiController, but none of the cache or
     * platform inputs.
     */
    fun createAdPresenter(activityResultListener: ActivityResultListener, uiComponents: UiComponents): AdPresenter

    val imageCacheManager: ImageCacheManager2

    val distributorId: String

    val applicationContext: Context

    val jsEngine: JsEngine

    val networkController: NetworkController

    val storageHelper: StorageHelper

    val platformData: DeviceParameters

    val errorCaptureController: ClientErrorControllerIf

    val threadAssert: ThreadAssert

    val preferenceController: StorageListener

    val preloadedVastData: VastCache

    val cacheController: MediaAssetSource

    val eventController: BridgeEventListener

    /**
     * A plain string; the interface sets no format, and does not require it to be non-empty.
     */
    val userId: String
}
