// Stand-in for the Yandex ads SDK's ad request (the ad SDK is not rebuilt here): its parameters and location.
package com.yandex.mobile.ads;

import android.location.Location;

import java.util.Map;

public final class AdRequest {

    private final Map<String, String> parameters;
    private final Location location;

    private AdRequest(Builder builder) {
        parameters = builder.parameters;
        location = builder.location;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Map<String, String> parameters;
        private Location location;

        public Builder withParameters(Map<String, String> parameters) {
            this.parameters = parameters;
            return this;
        }

        public Builder withLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
