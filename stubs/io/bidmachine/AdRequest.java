// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a request for an auction. The auction answers at once: with the price
// that a test or the example put in BidMachine.bidPrice, else at the request's price floor (0 without one).
package io.bidmachine;

import android.content.Context;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public abstract class AdRequest<SelfType extends AdRequest<SelfType>> {

    public interface AdRequestListener<T> {
        void onRequestSuccess(T request, AuctionResult auctionResult);

        void onRequestFailed(T request, BMError error);

        void onRequestExpired(T request);
    }

    PriceFloorParams priceFloorParams;
    AdRequestListener<SelfType> listener;
    private AuctionResult auctionResult;

    @SuppressWarnings("unchecked")
    public void request(Context context) {
        auctionResult = auction();
        if (listener != null) {
            listener.onRequestSuccess((SelfType) this, auctionResult);
        }
    }

    AuctionResult auction() {
        double floor = priceFloorParams == null ? 0 : priceFloorParams.floor;
        auctionResult = new AuctionResult(BidMachine.bidPrice != null ? BidMachine.bidPrice : floor);
        return auctionResult;
    }

    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B, R>, R extends AdRequest<R>> {
        protected final R request;

        protected Builder(R request) {
            this.request = request;
        }

        public B setListener(AdRequestListener<R> listener) {
            request.listener = listener;
            return (B) this;
        }

        public B setPriceFloorParams(PriceFloorParams params) {
            request.priceFloorParams = params;
            return (B) this;
        }

        public R build() {
            return request;
        }
    }
}
