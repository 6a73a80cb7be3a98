// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a banner listener that does nothing.
package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

public class SimpleBannerListener implements BannerListener {
    public void onAdLoaded(BannerView ad) {
    }

    public void onAdLoadFailed(BannerView ad, BMError error) {
    }

    public void onAdShown(BannerView ad) {
    }

    public void onAdClicked(BannerView ad) {
    }

    public void onAdExpired(BannerView ad) {
    }
}
