// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): an interstitial: a load reports loaded, a show reports shown then closed.
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.models.AuctionResult;

public class InterstitialAd {

    private final Context context;
    private InterstitialListener listener;
    private InterstitialRequest request;
    public boolean destroyed;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load(InterstitialRequest request) {
        this.request = request;
        request.request(context);
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    /**
     * Closes at once here, while the SDK waits for the user to close the ad.
     */
    public void show() {
        if (listener != null) {
            listener.onAdShown(this);
            listener.onAdClosed(this, true);
        }
    }

    public AuctionResult getAuctionResult() {
        return request == null ? null : request.getAuctionResult();
    }

    public void destroy() {
        destroyed = true;
    }
}
