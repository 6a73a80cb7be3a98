/*
 * Bundles the result listener and UI components for the no-offers screen as two final fields,
 * assigned once in the constructor.
 */
package app.ad.controller;

import ad.requirements.UiComponents;
import app.ad.result.ActivityResultListener;

import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity;

import org.jetbrains.annotations.NotNull;

public final class NoOffersState {
    public final ActivityResultListener activityResultListener;
    public final UiComponents uiComponents;
    public NoOffersState(
            @NotNull HyprMXNoOffersActivity hyprMXNoOffersActivity,
            @NotNull ActivityResultListener activityResultListener,
            @NotNull UiComponents uiComponents)
    {
        this.activityResultListener = activityResultListener;
        this.uiComponents = uiComponents;
    }
}
