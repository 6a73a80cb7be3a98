// Stand-in for the Yandex ads SDK's rewarded ad listener (the ad SDK is not rebuilt here).
package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.AdRequestError;

public abstract class RewardedAdEventListener {
    public abstract void onAdLoaded();

    public abstract void onAdFailedToLoad(AdRequestError error);

    public abstract void onAdShown();

    public abstract void onAdLeftApplication();

    public abstract void onAdOpened();

    public abstract void onAdDismissed();

    public abstract void onRewarded(Reward reward);

    public abstract void onAdClosed();
}
