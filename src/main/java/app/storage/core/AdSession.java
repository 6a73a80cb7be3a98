/*
 * Per-ad environment: it keeps the values that belong to one ad in its own fields and forwards
 * every other getter and all three factory methods to the wrapped application module. The
 * constructor first resolves seven optional collaborators against the defaults bitmask, building
 * replacements from the module where a bit is set, and only then assigns the fields. Shared state
 * stays in the module: setCurrentAdSession and getCurrentAdSession write and read through it, so
 * sessions built on the same module see the same current session.
 */
package app.storage.core;

import android.content.Context;
import android.os.Build;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.network.NetworkController;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ReceiveChannel;

import app.ad.controller.AdComponent;
import app.ad.controller.AdPresenter;
import app.ad.controller.AdSessionData;
import app.ad.controller.DefaultPageReadyTimer;
import app.ad.controller.Scheduler;
import app.ad.controller.TrackingWebViewClient;
import app.cache.preload.MediaAssetSource;
import app.cache.preload.MraidPreloadManager;
import app.cache.preload.PreloadController;
import app.consent4.ConsentModule;
import q.b.a.a.jsbridge.PowerSaveModeSource;
import app.network.monitor.DefaultNetworkMonitor;
import app.network.monitor.NetworkMonitor;
import app.network.monitor.SpecificNetworkMonitor;
import app.parameters.DeviceParameters;
import app.parameters.VastCache;
import app.preferences.StorageListener;
import app.ad.result.ActivityResultListener;
import app.ads.sdk.core.utility.ConnectivityMonitor;
import app.recorder.AdState;
import app.recorder.EventBus;
import app.tracking.ViewabilityEntry;
import ad.measurement.session.SessionOwner;
import ad.placement.delegate.JsPlacementBridge;
import ad.requirements.Ad;
import ad.requirements.RequiredInfo;
import ad.requirements.UiComponents;
import analytics.event.BridgeEventListener;
import analytics.event.CloseActionHandler;
import image.cache.ActivityAdHandler;
import image.cache.AlertErrorDialog;
import image.cache.ImageCacheManager2;
import image.cache.JsBridge;
import sdk.initialization.InitializationController;
import sdk.initialization.UpdateController;

/**
 * Holds the dependencies of a single ad and delegates everything else to the application module.
 */
public final class AdSession implements Environment2, ApplicationModule {
    /**
     * Receiver for all forwarded calls; the constructor's fallbacks use the parameter of the same
     * name because this field is assigned only after them.
     */
    public final ApplicationModule applicationModule;
    @NotNull
    public final Ad ad;
    @NotNull
    public final ActivityResultListener activityResultListener;
    @Nullable
    public final String currentUrl;
    /**
     * Captured once at construction; getElapsedMillis returns this fixed value, which does not
     * advance afterwards.
     */
    public final long elapsedMillis;
    @NotNull
    public final String catalogFrameParams;
    @NotNull
    public final AdState pageTimeRecorder;
    /**
     * No defaults bit covers this channel, so the caller must always supply it.
     */
    @NotNull
    public final ReceiveChannel<ViewabilityEntry> trampolineChannel;
    @NotNull
    public final CloseActionHandler adProgressTracking;
    @NotNull
    public final TrackingWebViewClient webviewClient;
    @NotNull
    public final JsBridge mraidJSInterface;
    @NotNull
    public final Scheduler pageReadyTimer;
    @NotNull
    public final ActivityAdHandler internetConnectionDialog;
    @NotNull
    public final NetworkMonitor networkConnectionMonitor;
    @NotNull
    public final EventBus videoTrackingDelegate;

    // Each set bit in defaults replaces the matching argument with its default value.
    public AdSession(ApplicationModule applicationModule, Ad ad, ActivityResultListener activityResultListener, String currentUrl,
            long elapsedMillis, String catalogFrameParams, AdState pageTimeRecorder, ReceiveChannel trampolineChannel,
            CloseActionHandler adProgressTracking, TrackingWebViewClient webviewClient, JsBridge mraidJSInterface,
            Scheduler pageReadyTimer, ActivityAdHandler internetConnectionDialog,
            NetworkMonitor networkConnectionMonitor, EventBus videoTrackingDelegate,
            kotlin.jvm.functions.Function4 createHyprMXWebViewWithClosableNavBar, int defaults) {
        // Bit n matches the zero-based position of an argument: 0x40 is bit 6, pageTimeRecorder,
        // and 0x4000 is bit 14, videoTrackingDelegate. Only bits 6 and 9 to 14 are tested; any
        // other bit has no effect, so ad, the channel and the other leading arguments are stored
        // as passed. With defaults 0x2040 the recorder and the network monitor are built here and
        // the pageTimeRecorder and networkConnectionMonitor arguments are ignored, even if null; a
        // clear bit stores its argument as given.
        AdState recorder;
        if ((defaults & 0x40) != 0) {
            // Built from the parameter, not the field, which is still unset here; the recorder
            // receives the module's event controller.
            recorder = new AdState(applicationModule.getEventController());
        } else {
            recorder = pageTimeRecorder;
        }
        TrackingWebViewClient client;
        if ((defaults & 0x200) != 0) {
            client = new TrackingWebViewClient();
        } else {
            client = webviewClient;
        }
        JsBridge jsInterface;
        if ((defaults & 0x400) != 0) {
            jsInterface = new JsBridge();
        } else {
            jsInterface = mraidJSInterface;
        }
        Scheduler readyTimer;
        if ((defaults & 0x800) != 0) {
            // The timer is bound to the module's coroutine scope, the same scope getScope later
            // returns.
            CoroutineScope scope = applicationModule.getScope();
            readyTimer = new DefaultPageReadyTimer(scope);
        } else {
            readyTimer = pageReadyTimer;
        }
        ActivityAdHandler connectionDialog;
        if ((defaults & 0x1000) != 0) {
            connectionDialog = new AlertErrorDialog();
        } else {
            connectionDialog = internetConnectionDialog;
        }
        NetworkMonitor connectionMonitor;
        if ((defaults & 0x2000) != 0) {
            Context context = applicationModule.getApplicationContext();
            // Below API level 24 a SpecificNetworkMonitor is built, from 24 upward a
            // DefaultNetworkMonitor; both take the module's application context.
            if (Build.VERSION.SDK_INT < 24) {
                connectionMonitor = new SpecificNetworkMonitor(context);
            } else {
                connectionMonitor = new DefaultNetworkMonitor(context);
            }
        } else {
            connectionMonitor = networkConnectionMonitor;
        }
        EventBus trackingDelegate;
        if ((defaults & 0x4000) != 0) {
            trackingDelegate = new EventBus();
        } else {
            trackingDelegate = videoTrackingDelegate;
        }
        // Fields are assigned only after every fallback is resolved, so a field whose bit was set
        // holds the built object, never the raw argument.
        this.applicationModule = applicationModule;
        this.ad = ad;
        this.activityResultListener = activityResultListener;
        this.currentUrl = currentUrl;
        this.elapsedMillis = elapsedMillis;
        this.catalogFrameParams = catalogFrameParams;
        this.pageTimeRecorder = recorder;
        this.trampolineChannel = trampolineChannel;
        this.adProgressTracking = adProgressTracking;
        this.webviewClient = client;
        this.mraidJSInterface = jsInterface;
        this.pageReadyTimer = readyTimer;
        this.internetConnectionDialog = connectionDialog;
        this.networkConnectionMonitor = connectionMonitor;
        this.videoTrackingDelegate = trackingDelegate;
    }

    @Override
    @NotNull
    public String getCatalogFrameParams() {
        return catalogFrameParams;
    }

    @Override
    @NotNull
    public PreloadController getPreloadController() {
        return applicationModule.getPreloadController();
    }

    @Override
    @NotNull
    public ConsentModule getConsentController() {
        return applicationModule.getConsentController();
    }

    @Override
    @NotNull
    public PowerSaveModeSource getPowerSaveModeListener() {
        return applicationModule.getPowerSaveModeListener();
    }

    @Override
    @NotNull
    public JsPlacementBridge getPlacementController() {
        return applicationModule.getPlacementController();
    }

    @Override
    @NotNull
    public InitializationController getInitializationController() {
        return applicationModule.getInitializationController();
    }

    @Override
    @NotNull
    public TrackingWebViewClient getWebviewClient() {
        return webviewClient;
    }

    /**
     * Consent status comes from the module, so all sessions sharing it report the same value.
     */
    @Override
    @NotNull
    public ConsentStatus getConsentStatus() {
        return applicationModule.getConsentStatus();
    }

    @Override
    @NotNull
    public Ad getAd() {
        return ad;
    }

    @Override
    @NotNull
    public ConnectivityMonitor getConnectivityMonitor() {
        return applicationModule.getConnectivityMonitor();
    }

    @Override
    @NotNull
    public UpdateController getUpdateController() {
        return applicationModule.getUpdateController();
    }

    @Override
    @NotNull
    public MraidPreloadManager getMraidController() {
        return applicationModule.getMraidController();
    }

    @Override
    @NotNull
    public CoroutineScope getScope() {
        return applicationModule.getScope();
    }

    /**
     * Stores the value in the wrapped module rather than in this session, where
     * getCurrentAdSession reads it back; null is passed on as well.
     */
    @Override
    public void setCurrentAdSession(@Nullable SessionOwner value) {
        applicationModule.setCurrentAdSession(value);
    }

    @Override
    @NotNull
    public AdComponent createAdComponent(@NotNull ApplicationModule applicationModule, @NotNull Ad ad,
            @NotNull ActivityResultListener activityResultListener, @Nullable String currentUrl, long elapsedMillis,
            @NotNull String catalogFrameParams, @NotNull ReceiveChannel<? extends ViewabilityEntry> trampolineChannel,
            @NotNull CloseActionHandler adProgressTracking) {
        // The applicationModule parameter shadows the field: the call goes to the wrapped module,
        // but the module handed to the new component is the argument, which may be this session or
        // any other module.
        return this.applicationModule.createAdComponent(applicationModule, ad, activityResultListener, currentUrl,
                elapsedMillis, catalogFrameParams, trampolineChannel, adProgressTracking);
    }

    @Override
    @NotNull
    public AdSessionData createUiController(@NotNull ActivityResultListener activityResultListener,
            @NotNull ImageCacheManager2 imageCacheManager, @NotNull DeviceParameters platformData,
            @NotNull VastCache preloadedVastData, @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInfo> requiredInformation) {
        return applicationModule.createUiController(activityResultListener, imageCacheManager, platformData,
                preloadedVastData, uiComponents, requiredInformation);
    }

    @Override
    @NotNull
    public AdPresenter createAdPresenter(@NotNull ActivityResultListener activityResultListener, @NotNull UiComponents uiComponents) {
        return applicationModule.createAdPresenter(activityResultListener, uiComponents);
    }

    @Override
    @Nullable
    public SessionOwner getCurrentAdSession() {
        return applicationModule.getCurrentAdSession();
    }

    /**
     * Returns the resolved timer: the caller's, or the one bound to the module scope when bit
     * 0x800 was set.
     */
    @Override
    @NotNull
    public Scheduler getPageReadyTimer() {
        return pageReadyTimer;
    }

    @Override
    @NotNull
    public ImageCacheManager2 getImageCacheManager() {
        return applicationModule.getImageCacheManager();
    }

    @Override
    @NotNull
    public CloseActionHandler getAdProgressTracking() {
        return adProgressTracking;
    }

    /**
     * Returns the monitor chosen at construction; with bit 0x2000 set its type depends on the API
     * level.
     */
    @Override
    @NotNull
    public NetworkMonitor getNetworkConnectionMonitor() {
        return networkConnectionMonitor;
    }

    @Override
    @NotNull
    public EventBus getVideoTrackingDelegate() {
        return videoTrackingDelegate;
    }

    @Override
    @NotNull
    public String getDistributorId() {
        return applicationModule.getDistributorId();
    }

    @Override
    @NotNull
    public Context getApplicationContext() {
        return applicationModule.getApplicationContext();
    }

    @Override
    @NotNull
    public JsEngine getJsEngine() {
        return applicationModule.getJsEngine();
    }

    @Override
    @NotNull
    public NetworkController getNetworkController() {
        return applicationModule.getNetworkController();
    }

    @Override
    @NotNull
    public ActivityResultListener getActivityResultListener() {
        return activityResultListener;
    }

    @Override
    @NotNull
    public StorageHelper getStorageHelper() {
        return applicationModule.getStorageHelper();
    }

    @Override
    @NotNull
    public JsBridge getMraidJSInterface() {
        return mraidJSInterface;
    }

    @Override
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    @Override
    @NotNull
    public DeviceParameters getPlatformData() {
        return applicationModule.getPlatformData();
    }

    @Override
    @NotNull
    public ReceiveChannel<ViewabilityEntry> getTrampolineChannel() {
        // The same channel object passed to the constructor, so anything received from it is gone
        // for every other holder of the reference.
        return trampolineChannel;
    }

    @Override
    @NotNull
    public ClientErrorControllerIf getErrorCaptureController() {
        return applicationModule.getErrorCaptureController();
    }

    @Override
    @NotNull
    public ThreadAssert getThreadAssert() {
        return applicationModule.getThreadAssert();
    }

    @Override
    @NotNull
    public StorageListener getPreferenceController() {
        return applicationModule.getPreferenceController();
    }

    @Override
    @NotNull
    public VastCache getPreloadedVastData() {
        return applicationModule.getPreloadedVastData();
    }

    /**
     * Returns an AlertErrorDialog when bit 0x1000 was set, otherwise the caller's handler.
     */
    @Override
    @NotNull
    public ActivityAdHandler getInternetConnectionDialog() {
        return internetConnectionDialog;
    }

    @Override
    @NotNull
    public AdState getPageTimeRecorder() {
        // Returns the recorder built on the module's event controller when bit 0x40 was set,
        // otherwise the caller's.
        return pageTimeRecorder;
    }

    @Override
    @NotNull
    public MediaAssetSource getCacheController() {
        return applicationModule.getCacheController();
    }

    @Override
    @NotNull
    public BridgeEventListener getEventController() {
        return applicationModule.getEventController();
    }

    /**
     * Nullable: the constructor argument is passed out unchanged, including null.
     */
    @Override
    @Nullable
    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Unlike the ad-specific getters, the user and distributor ids come from the module and are
     * the same for every session on it.
     */
    @Override
    @NotNull
    public String getUserId() {
        return applicationModule.getUserId();
    }
}
