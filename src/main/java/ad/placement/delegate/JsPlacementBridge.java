package ad.placement.delegate;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.placement.Placement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface JsPlacementBridge {
    /**
     * Register a previously created placement.
     * @param placementName the name of the placement.
     * @param placementDelegate the delegate to handle business logic.
     */
    void registerPlacement(@NotNull String placementName, @NotNull PlacementImpl.PlacementDelegate placementDelegate);

    /**
     * Request to load the specified placement.
     * @param placementName name of the placement to load
     */
    void loadPlacement(@NotNull String placementName);

    /**
     * Get the placement associated with the given [placementName].
     *
     * @param placementName the name of the placement.
     *
     * @return a placement instance.
     */
    @NotNull
    Placement getPlacement(@NotNull String placementName);

    /**
     * @return the set of created placements.
     */
    @NotNull
    Set<PlacementImpl> getPlacements();

    /**
     * Called from JavaScript when an ad was loaded successfully for the placement.
     *
     * @param placementName the [String] Placement name of the available ad
     * @param isLocalPlacement is the given placement a local or remote placement?
     */
    @JavascriptInterface
    void onLoadAdSuccess(@NotNull String placementName, boolean isLocalPlacement);

    /**
     * Called from JavaScript when loading an ad failed for the placement.
     *
     * @param placementName the [String] Placement for the failed ad
     * @param error the [String] Error message of the failed ad
     */
    @JavascriptInterface
    void onLoadAdFailure(@NotNull String placementName, @NotNull String error);

    /**
     * Called from JavaScript when the ad of the placement was cleared.
     *
     * @param placementName the [String] Placement of the cleared ad
     */
    @JavascriptInterface
    void onAdCleared(@NotNull String placementName);

    /**
     * Called from JavaScript when the ad of the placement expired.
     *
     * @param placementName the [String] Placement of the expired ad
     */
    @JavascriptInterface
    void onAdExpired(@NotNull String placementName);
}
