package app.ad.controller;

import app.ad.data.model.RequiredInformation;
import app.ad.data.model.UiComponents;
import app.ad.model.PlatformData;
import app.ad.model.VastCache;
import app.ad.result.ActivityResultListener;
import app.ad.utility.ImageCacheManager;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Same fields as AdSessionData, built for the required-information screen; the activity argument
 * is not kept.
 */
public final class RequiredInfoState {

    public final ActivityResultListener activityResultListener;
    public final ImageCacheManager imageCacheManager;
    public final PlatformData platformData;
    public final VastCache preloadedVastData;
    public final UiComponents uiComponents;
    public final List<RequiredInformation> requiredInformation;

    public RequiredInfoState(
            @NotNull HyprMXRequiredInformationActivity activity,
            @NotNull ActivityResultListener activityResultListener,
            @NotNull ImageCacheManager imageCacheManager,
            @NotNull PlatformData platformData,
            @NotNull VastCache preloadedVastData,
            @NotNull UiComponents uiComponents,
            @NotNull List<? extends RequiredInformation> list)
    {
        this.activityResultListener = activityResultListener;
        this.imageCacheManager = imageCacheManager;
        this.platformData = platformData;
        this.preloadedVastData = preloadedVastData;
        this.uiComponents = uiComponents;
        // Stored by reference, so the caller's later changes show through.
        this.requiredInformation = (List<RequiredInformation>) list;
    }
}
