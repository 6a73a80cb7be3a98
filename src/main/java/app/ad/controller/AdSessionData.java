package app.ad.controller;

import app.ad.data.model.RequiredInformation;
import app.ad.data.model.UiComponents;
import app.ad.model.PlatformData;
import app.ad.model.VastCache;
import app.ad.result.ActivityResultListener;
import app.ad.utility.ImageCacheManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Bundles the listener, caches, platform data and required-information list handed to an ad
 * session.
 */
public final class AdSessionData {

    public final ActivityResultListener activityResultListener;
    public final ImageCacheManager imageCacheManager;
    public final PlatformData platformData;
    public final VastCache preloadedVastData;
    public final UiComponents uiComponents;
    public final List<RequiredInformation> requiredInformation;

    public AdSessionData(
            @NotNull ActivityResultListener activityResultListener,
            @NotNull ImageCacheManager imageCacheManager,
            @NotNull PlatformData platformData,
            @NotNull VastCache preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInformation> requiredInformation)
    {
        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // The cast only widens the element type; the list is stored by reference, so later changes
        // by the caller show through.
        this.requiredInformation = (List<RequiredInformation>) requiredInformation;
    }
}
