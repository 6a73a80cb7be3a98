// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): an interstitial request.
package io.bidmachine.interstitial;

import io.bidmachine.AdRequest;

public class InterstitialRequest extends AdRequest<InterstitialRequest> {

    public static class Builder extends AdRequest.Builder<Builder, InterstitialRequest> {
        public Builder() {
            super(new InterstitialRequest());
        }
    }
}
