// Stand-in for Google Mobile Ads' ad request (the ad SDK is not rebuilt here): it carries the extras bundle it was given.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public final Bundle extras;

    AdRequest(Bundle extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder addNetworkExtras(Bundle bundle) {
            extras.putAll(bundle);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(extras);
        }
    }
}
