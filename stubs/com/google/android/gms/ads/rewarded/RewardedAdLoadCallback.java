// Stand-in for Google Mobile Ads' rewarded load callbacks (the ad SDK is not rebuilt here).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {}

    public void onRewardedAdFailedToLoad(LoadAdError error) {}
}
