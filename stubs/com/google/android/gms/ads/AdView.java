// Stand-in for Google Mobile Ads' banner view (the ad SDK is not rebuilt here): a plain FrameLayout;
// a load with an ad unit is filled, shown as a plain View and reported on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.util.UUID;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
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
            // Fills whenever the SDK was started and a unit id is set; the SDK asks its servers
            // instead.
            boolean filled = MobileAds.isInitialized() && adUnitId != null && !adUnitId.isEmpty();
            if (filled) {
                responseInfo = new ResponseInfo(UUID.randomUUID().toString());
                removeAllViews();
                addView(new View(getContext()));
            }
            if (adListener == null) return;
            if (filled) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    /** A tap on the banner, which opens the ad. */
    public void performAdClick() {
        if (adListener != null) adListener.onAdOpened();
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
