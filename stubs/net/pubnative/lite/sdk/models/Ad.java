// Stand-in for PubNative's HyBid SDK (the ad SDK is not rebuilt here): an ad that a request got, with its eCPM.
package net.pubnative.lite.sdk.models;

public class Ad {

    private final Integer ecpm;

    public Ad(Integer ecpm) {
        this.ecpm = ecpm;
    }

    public Integer getECPM() {
        return ecpm;
    }
}
