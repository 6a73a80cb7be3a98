// Stand-in for the offer SDK's placement kinds (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.placement;

public enum PlacementType {
    INTERSTITIAL,
    REWARDED,
    INVALID
}
