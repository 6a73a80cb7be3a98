// Stand-in for the MoPub SDK's ad response (the MoPub ad SDK is not rebuilt here): the answer to
// one ad request, carrying the impression data of the ad that filled it, if any, the class of the
// adapter that filled it, its creative id and the server's extras.
package com.mopub.network;

import java.util.Collections;
import java.util.Map;

public class AdResponse {

    private final ImpressionData impressionData;
    private final String customEventClassName;
    private final Map<String, String> serverExtras;
    private String nwkCreativeId;

    public AdResponse(ImpressionData impressionData) {
        this(impressionData, null, Collections.emptyMap());
    }

    public AdResponse(ImpressionData impressionData, String customEventClassName, Map<String, String> serverExtras) {
        this.impressionData = impressionData;
        this.customEventClassName = customEventClassName;
        this.serverExtras = serverExtras;
    }

    /** The answer of the stand-in's ad server: MoPub's own ad of the given adapter fills every request. */
    public static AdResponse fill(String adUnitId, String adapterClassName) {
        AdResponse response = new AdResponse(new ImpressionData(adUnitId, "MoPub", null),
                adapterClassName, Collections.emptyMap());
        AdLoader.answered(response);
        return response;
    }

    public ImpressionData getImpressionData() {
        return impressionData;
    }

    public String getCustomEventClassName() {
        return customEventClassName;
    }

    public Map<String, String> getServerExtras() {
        return serverExtras;
    }

    public String getNwkCreativeId() {
        return nwkCreativeId;
    }

    public void setNwkCreativeId(String creativeId) {
        nwkCreativeId = creativeId;
    }
}
