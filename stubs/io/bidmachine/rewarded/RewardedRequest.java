// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a rewarded request.
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;

public class RewardedRequest extends AdRequest<RewardedRequest> {

    public static class Builder extends AdRequest.Builder<Builder, RewardedRequest> {
        public Builder() {
            super(new RewardedRequest());
        }
    }
}
