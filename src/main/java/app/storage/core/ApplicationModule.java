/*
 * Contract for the object that supplies shared services through argument-free getters and builds
 * per-ad pieces through three factory methods. The factories receive every per-ad value as
 * parameters, while the only mutable value in the contract is the ad state set through setAdState.
 */
package app.storage.core;

import android.content.Context;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.consent.ConsentStatus;
import com.hyprmx.android.sdk.network.NetworkController;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p.a.d0;

import app.ad.controller.AdController;
import app.ad.controller.AdSessionData;
import app.ad.controller.Renderer;
import app.cache.preload.MediaAssetSource;
import app.cache.preload.MraidPreloadManager;
import app.cache.preload.PreloadController;
import app.consent4.ConsentModule;
import q.b.a.a.jsbridge.PowerSaveModeSource;
import app.parameters.DeviceParameters;
import app.parameters.VastCache;
import app.preferences.StorageListener;
import app.presentation.DeviceInfo;
import app.tracking.ViewabilityEntry;
import ad.measurement.session.SessionOwner;
import ad.placement.delegate.JsPlacementBridge;
import ad.requirements.Ad;
import ad.requirements.RequiredInfo;
import ad.requirements.UiComponents;
import analytics.event.BridgeEventListener;
import analytics.event.CloseActionHandler;
import image.cache.ImageCacheManager2;
import image.cache.ScreenInfo;
import sdk.initialization.CoreEvent;
import sdk.initialization.StateListener;

/**
 * Provides the SDK-wide dependencies and creates the per-ad controllers and views.
 */
public interface ApplicationModule {
    @NotNull
    PreloadController getAppStorage();

    @NotNull
    ConsentModule getConsentController();

    @NotNull
    PowerSaveModeSource getSessionStore();

    @NotNull
    JsPlacementBridge getNetworkCache();

    @NotNull
    CoreEvent getCatalogRepository();

    @NotNull
    ConsentStatus getConsentStatus();

    @NotNull
    ScreenInfo getScreenInfo();

    @NotNull
    StateListener getPreferences();

    @NotNull
    MraidPreloadManager getViewState();

    @NotNull
    d0 getCoroutineScope();

    /**
     * Accepts null as well as a value; getCurrentAdState is likewise nullable, so its callers must
     * handle null.
     */
    void setAdState(@Nullable SessionOwner value);

    /**
     * Takes a module as its first argument besides the receiver, so the controller can be built
     * against a module other than the one creating it.
     */
    @NotNull
    AdController createAdController(@NotNull ApplicationModule applicationModule, @NotNull Ad ad,
            @NotNull DeviceInfo activityResultListener, @Nullable String currentUrl, long elapsedMillis,
            @NotNull String catalogFrameParams, @NotNull p.a.g2.p_2<? extends ViewabilityEntry> trampolineChannel,
            @NotNull CloseActionHandler adProgressTracking);

    /**
     * The wildcard on requiredInformation lets a list of any RequiredInfo subtype be passed.
     */
    @NotNull
    AdSessionData createAdView(@NotNull DeviceInfo activityResultListener, @NotNull ImageCacheManager2 imageCacheManager,
            @NotNull DeviceParameters platformData, @NotNull VastCache preloadedVastData,
            @NotNull UiComponents uiComponents, @NotNull List<? extends RequiredInfo> requiredInformation);

    /**
     * Needs only the listener and UI components, unlike createAdView, which also takes caches and
     * platform data.
     */
    @NotNull
    Renderer createRenderer(@NotNull DeviceInfo activityResultListener, @NotNull UiComponents uiComponents);

    @Nullable
    SessionOwner getCurrentAdState();

    @NotNull
    ImageCacheManager2 getImageCacheManager();

    /**
     * Declared non-null, as is getUserId, so implementations must return a string, never null.
     */
    @NotNull
    String getDistributorId();

    @NotNull
    Context getContext();

    @NotNull
    JsEngine getWebEngine();

    @NotNull
    NetworkController getNetworkController();

    @NotNull
    FileUtils getAdEventDispatcher();

    @NotNull
    DeviceParameters getPlatformData();

    @NotNull
    ClientErrorControllerIf getClientErrorController();

    @NotNull
    ThreadAssert getThreadAssert();

    @NotNull
    StorageListener getAdTracker();

    @NotNull
    VastCache getPreloadedVastData();

    @NotNull
    MediaAssetSource getViewController();

    @NotNull
    BridgeEventListener getAdProgressTracker();

    @NotNull
    String getUserId();
}
