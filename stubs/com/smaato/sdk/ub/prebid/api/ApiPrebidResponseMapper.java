// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): turns the server's answer to a pre-bid request into its response data.
package com.smaato.sdk.ub.prebid.api;

import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.ub.prebid.PrebidResponseData;

public class ApiPrebidResponseMapper {

    public PrebidResponseData map(NetworkResponse response) {
        return new PrebidResponseData(response.getResponseCode(), response.getBody());
    }
}
