// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a banner, a plain View; a load reports loaded.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.BannerAdSize;

public class BannerView extends FrameLayout {

    public interface EventListener {
        void onAdLoaded(BannerView banner);

        void onAdFailedToLoad(BannerView banner, BannerError error);

        void onAdImpression(BannerView banner);

        void onAdClicked(BannerView banner);

        void onAdTTLExpired(BannerView banner);
    }

    private EventListener listener;
    public String adSpaceId;
    public BannerAdSize adSize;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adSpaceId, BannerAdSize adSize) {
        this.adSpaceId = adSpaceId;
        this.adSize = adSize;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getCreativeId() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
