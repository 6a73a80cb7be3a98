// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a rewarded listener that does nothing.
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public class SimpleRewardedListener implements RewardedListener {
    public void onAdLoaded(RewardedAd ad) {
    }

    public void onAdLoadFailed(RewardedAd ad, BMError error) {
    }

    public void onAdShown(RewardedAd ad) {
    }

    public void onAdShowFailed(RewardedAd ad, BMError error) {
    }

    public void onAdClicked(RewardedAd ad) {
    }

    public void onAdExpired(RewardedAd ad) {
    }

    public void onAdRewarded(RewardedAd ad) {
    }

    public void onAdClosed(RewardedAd ad, boolean finished) {
    }
}
