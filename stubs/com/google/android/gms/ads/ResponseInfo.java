// Stand-in for Google Mobile Ads' response info (the ad SDK is not rebuilt here): the id of the answer that filled an ad.
package com.google.android.gms.ads;

public class ResponseInfo {

    private final String responseId;

    public ResponseInfo(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseId() {
        return responseId;
    }
}
