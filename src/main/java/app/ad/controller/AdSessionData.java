/*
 * Holds the collaborators and data for one ad session: the result listener, image cache, device
 * parameters, cached VAST data, UI components and the list of required info items. Each is a
 * public final field, set once by the constructor and never reassigned.
 */
package app.ad.controller;

import ad.requirements.RequiredInfo;
import ad.requirements.UiComponents;
import app.parameters.DeviceParameters;
import app.parameters.VastCache;
import app.ad.result.ActivityResultListener;
import image.cache.ImageCacheManager2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AdSessionData {

    public final ActivityResultListener activityResultListener;
    public final ImageCacheManager2 imageCacheManager;
    public final DeviceParameters platformData;
    public final VastCache preloadedVastData;
    public final UiComponents uiComponents;
    public final List<RequiredInfo> requiredInformation;

    public AdSessionData(
            @NotNull ActivityResultListener activityResultListener,
            @NotNull ImageCacheManager2 imageCacheManager,
            @NotNull DeviceParameters platformData,
            @NotNull VastCache preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInfo> requiredInformation)
    {
        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // The unchecked cast stores the caller's own list instance with a RequiredInfo element
        // type, without copying or checking elements, so later changes the caller makes to that
        // list show through here.
        this.requiredInformation = (List<RequiredInfo>) requiredInformation;
    }
}
