// Stand-in for BidMachine's SDK (the ad SDK is not rebuilt here): a banner request.
package io.bidmachine.banner;

import io.bidmachine.AdRequest;

public class BannerRequest extends AdRequest<BannerRequest> {

    BannerSize size;

    public BannerSize getSize() {
        return size;
    }

    public static class Builder extends AdRequest.Builder<Builder, BannerRequest> {
        public Builder() {
            super(new BannerRequest());
        }

        public Builder setSize(BannerSize size) {
            request.size = size;
            return this;
        }
    }
}
