// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a banner, a plain View; a load reports loaded.
package io.bidmachine.banner;

import android.content.Context;
import android.view.View;

import io.bidmachine.models.AuctionResult;

public class BannerView extends View {

    private BannerListener listener;
    private BannerRequest request;
    public boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Loads instantly here, while the SDK fetches its ad over the network.
     */
    public void load(BannerRequest request) {
        this.request = request;
        request.request(getContext());
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public AuctionResult getAuctionResult() {
        return request == null ? null : request.getAuctionResult();
    }

    public void destroy() {
        destroyed = true;
    }
}
