// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): a pre-bid request as it is posted: address, JSON body, its id and timeout.
package com.smaato.sdk.ub.prebid;

import com.smaato.sdk.core.network.NetworkRequest;

public final class PrebidNetworkRequest implements NetworkRequest {

    private final String url;
    private final byte[] body;
    public final String requestId;
    public final int timeoutMillis;

    public PrebidNetworkRequest(String url, byte[] body, String requestId, int timeoutMillis) {
        this.url = url;
        this.body = body;
        this.requestId = requestId;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return Method.POST;
    }

    @Override
    public byte[] getBody() {
        return body;
    }
}
