// Stand-in for the offer SDK's rewarded placement callbacks (the outside offer SDK is not rebuilt here).
package com.hyprmx.android.sdk.placement;

public interface RewardedPlacementListener extends PlacementListener {
    void onAdRewarded(Placement placement, String rewardName, int rewardValue);
}
