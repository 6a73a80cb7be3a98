// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a rewarded ad: a load reports loaded on the main thread, a show
// reports shown, rewarded, then closed.
package io.bidmachine.rewarded;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;

public class RewardedAd {

    private final Context context;
    private RewardedListener listener;
    private RewardedRequest request;
    public boolean destroyed;

    public RewardedAd(Context context) {
        this.context = context;
    }

    public void setListener(RewardedListener listener) {
        this.listener = listener;
    }

    public void load(RewardedRequest request) {
        this.request = request;
        request.request(context);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * Rewards and closes at once, while the SDK waits for playback and the user.
     */
    public void show() {
        if (listener != null) {
            listener.onAdShown(this);
            listener.onAdRewarded(this);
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
