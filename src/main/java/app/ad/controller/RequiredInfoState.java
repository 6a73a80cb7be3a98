/*
 * Holds the state the required-information screen needs: result listener, image cache, device
 * parameters, cached VAST data, UI components and the required-info list. Each is a final field
 * assigned once in the constructor.
 */
package app.ad.controller;

import ad.requirements.RequiredInfo;
import ad.requirements.UiComponents;
import app.parameters.DeviceParameters;
import app.parameters.VastCache;
import app.ad.result.ActivityResultListener;
import image.cache.ImageCacheManager2;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RequiredInfoState {

    public final ActivityResultListener activityResultListener;
    public final ImageCacheManager2 imageCacheManager;
    public final DeviceParameters platformData;
    public final VastCache preloadedVastData;
    public final UiComponents uiComponents;
    public final List<RequiredInfo> requiredInformation;

    public RequiredInfoState(
            @NotNull HyprMXRequiredInformationActivity activity,
            @NotNull ActivityResultListener activityResultListener,
            @NotNull ImageCacheManager2 imageCacheManager,
            @NotNull DeviceParameters platformData,
            @NotNull VastCache preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInfo> list)
    {
        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // The unchecked cast keeps the caller's own list instance, without copying or checking
        // elements, so later changes the caller makes to that list show through here.
        this.requiredInformation = (List<RequiredInfo>) list;
    }
}
