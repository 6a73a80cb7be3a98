// Stand-in for the MoPub SDK's ad request loader (the MoPub ad SDK is not rebuilt here): the proxy
// listener hears the answer of every ad request.
package com.mopub.network;

import com.mopub.volley.VolleyError;

public class AdLoader {

    public interface Listener {
        void onSuccess(AdResponse response);

        void onErrorResponse(VolleyError volleyError);
    }

    private static volatile Listener proxyListener;

    public static void setProxyListener(Listener listener) {
        proxyListener = listener;
    }

    static void answered(AdResponse response) {
        Listener listener = proxyListener;
        if (listener != null) listener.onSuccess(response);
    }

    /** A request that failed, as the stand-in's server answers it. */
    public static void failed(VolleyError error) {
        Listener listener = proxyListener;
        if (listener != null) listener.onErrorResponse(error);
    }
}
