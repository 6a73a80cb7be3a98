// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the answer to a pre-bid request, as the server sent it.
package com.smaato.sdk.ub.prebid;

public final class PrebidResponseData {

    public final int responseCode;
    public final byte[] body;

    public PrebidResponseData(int responseCode, byte[] body) {
        this.responseCode = responseCode;
        this.body = body;
    }
}
