// Stand-in for the offer SDK's placement callbacks (the outside offer SDK is not rebuilt here);
// onAdExpired's default body is the one the project holds.
package com.hyprmx.android.sdk.placement;

import com.hyprmx.android.sdk.core.HyprMXErrors;

import app.placement.listeners.PlacementListenerDefaults;

public interface PlacementListener {
    void onAdAvailable(Placement placement);

    void onAdNotAvailable(Placement placement);

    void onAdStarted(Placement placement);

    void onAdClosed(Placement placement, boolean finished);

    void onAdDisplayError(Placement placement, HyprMXErrors error);

    default void onAdExpired(Placement placement) {
        PlacementListenerDefaults.$default$onAdExpired(this, placement);
    }
}
