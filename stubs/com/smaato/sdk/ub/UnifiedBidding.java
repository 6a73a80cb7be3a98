// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): its unified-bidding entry. A pre-bid is answered at once: with a bid at
// the price that a test or the example put in UnifiedBidding.bidPrice, else with NO_AD_AVAILABLE.
package com.smaato.sdk.ub;

public final class UnifiedBidding {

    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }

    public static volatile Double bidPrice;

    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        Double price = bidPrice;
        if (price == null) {
            listener.onPrebidResult(null, new UBBidRequestError(UBBidRequestError.Error.NO_AD_AVAILABLE));
        } else {
            listener.onPrebidResult(new UBBid(adSpaceId, price), null);
        }
    }
}
