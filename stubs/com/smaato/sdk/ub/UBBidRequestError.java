// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a failed unified-bidding request.
package com.smaato.sdk.ub;

public final class UBBidRequestError {

    public enum Error {
        NO_AD_AVAILABLE, NETWORK_ERROR, INTERNAL_ERROR
    }

    private final Error error;

    UBBidRequestError(Error error) {
        this.error = error;
    }

    public Error getError() {
        return error;
    }
}
