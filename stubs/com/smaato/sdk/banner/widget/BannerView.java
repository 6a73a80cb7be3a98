// Stand-in for Smaato's banner view (the ad SDK is not rebuilt here): a plain FrameLayout; a load
// for an ad space is filled by a plain View and reported on the main thread.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

import java.util.UUID;

public class BannerView extends FrameLayout {

    public interface EventListener {
        void onAdLoaded(BannerView banner);

        void onAdFailedToLoad(BannerView banner, BannerError error);

        void onAdImpression(BannerView banner);

        void onAdClicked(BannerView banner);

        void onAdTTLExpired(BannerView banner);
    }

    private EventListener eventListener;
    private String creativeId;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void loadAd(String adSpaceId, BannerAdSize size) {
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean filled = adSpaceId != null && !adSpaceId.isEmpty();
            if (filled) {
                creativeId = UUID.randomUUID().toString();
                removeAllViews();
                addView(new View(getContext()));
            }
            if (eventListener == null) return;
            if (filled) eventListener.onAdLoaded(this);
            else eventListener.onAdFailedToLoad(this, BannerError.INVALID_REQUEST);
        });
    }

    public void destroy() {
        eventListener = null;
        removeAllViews();
    }
}
