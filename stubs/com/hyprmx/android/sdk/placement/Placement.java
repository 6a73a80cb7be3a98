// Stand-in for the offer SDK's placement type (the outside offer SDK is not rebuilt here): what the
// app calls on a placement.
package com.hyprmx.android.sdk.placement;

public interface Placement {
    String getName();

    PlacementType getType();

    void setType(PlacementType type);

    boolean isAdAvailable();

    Placement setPlacementListener(PlacementListener listener);

    void loadAd();

    void showAd();
}
