// Stand-in for the MoPub SDK's ad request error (the MoPub ad SDK is not rebuilt here): why a request failed.
package com.mopub.network;

import com.mopub.volley.VolleyError;

public class MoPubNetworkError extends VolleyError {

    public enum Reason {
        WARMING_UP, NO_FILL, BAD_HEADER_DATA, BAD_BODY, TRACKING_FAILURE, TOO_MANY_REQUESTS, NO_CONNECTION
    }

    private final Reason reason;

    public MoPubNetworkError(String message, Reason reason) {
        super(message);
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
