// Stand-in for the networking library's error under the MoPub SDK (the MoPub ad SDK is not rebuilt here).
package com.mopub.volley;

public class VolleyError extends Exception {
    public VolleyError(String message) {
        super(message);
    }
}
