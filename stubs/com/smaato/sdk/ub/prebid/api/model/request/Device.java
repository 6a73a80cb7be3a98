// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the device part of a pre-bid request (OpenRTB), filled through its builder.
package com.smaato.sdk.ub.prebid.api.model.request;

public final class Device {

    public static final class Builder {
        public int w;
        public int h;
        public int devicetype;
        public String osv;
        public int lmt;
        public int connectiontype;
        public String os;
        public String make;
        public String ua;
        public String model;
        public String language;
        public Geo geo;
        public String carrier;
        public String ifa;
    }
}
