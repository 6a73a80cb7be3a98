// Stand-in for the MoPub SDK's request rate limiter (the MoPub ad SDK is not rebuilt here): the
// server sets no limit, so no ad unit waits.
package com.mopub.network;

public class RequestRateTracker {

    private static final RequestRateTracker instance = new RequestRateTracker();

    public static RequestRateTracker getInstance() {
        return instance;
    }

    public long getTimeUntilLimitEnds(String adUnitId) {
        return 0;
    }
}
