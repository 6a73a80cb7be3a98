// Stand-in for the MoPub SDK's ad response (the MoPub ad SDK is not rebuilt here): the answer to
// one ad request, carrying the impression data of the ad that filled it, if any.
package com.mopub.network;

public class AdResponse {

    private final ImpressionData impressionData;

    public AdResponse(ImpressionData impressionData) {
        this.impressionData = impressionData;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }
}
