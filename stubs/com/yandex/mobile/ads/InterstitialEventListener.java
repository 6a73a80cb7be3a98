// Stand-in for the Yandex ads SDK's interstitial listener (the ad SDK is not rebuilt here).
package com.yandex.mobile.ads;

public interface InterstitialEventListener {
    void onInterstitialLoaded();

    void onInterstitialFailedToLoad(AdRequestError error);

    void onAdLeftApplication();

    void onInterstitialShown();

    void onInterstitialDismissed();

    void onAdOpened();

    void onAdClosed();
}
