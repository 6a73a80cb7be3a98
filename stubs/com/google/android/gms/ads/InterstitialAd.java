// Stand-in for Google Mobile Ads' interstitial (the ad SDK is not rebuilt here): a load with an ad unit
// is filled and reported on the main thread; a show reports opened then closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean filled = MobileAds.isInitialized() && adUnitId != null && !adUnitId.isEmpty();
            if (filled) responseInfo = new ResponseInfo(UUID.randomUUID().toString());
            if (adListener == null) return;
            if (filled) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void show() {
        if (adListener == null) return;
        // Closes at once on the caller's thread; the SDK closes when the user dismisses it.
        adListener.onAdOpened();
        adListener.onAdClosed();
    }
}
