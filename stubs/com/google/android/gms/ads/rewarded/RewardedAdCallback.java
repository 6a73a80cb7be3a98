// Stand-in for Google Mobile Ads' rewarded show callbacks (the ad SDK is not rebuilt here).
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public void onRewardedAdOpened() {}

    public void onRewardedAdClosed() {}

    public void onUserEarnedReward(RewardItem reward) {}

    public void onRewardedAdFailedToShow(int errorCode) {}
}
