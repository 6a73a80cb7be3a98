// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): an interstitial listener that does nothing.
package io.bidmachine.interstitial;

import io.bidmachine.utils.BMError;

public class SimpleInterstitialListener implements InterstitialListener {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdLoadFailed(InterstitialAd ad, BMError error) {
    }

    public void onAdShown(InterstitialAd ad) {
    }

    public void onAdClicked(InterstitialAd ad) {
    }

    public void onAdClosed(InterstitialAd ad, boolean finished) {
    }
}
