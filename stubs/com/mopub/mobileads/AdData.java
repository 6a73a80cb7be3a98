// Stand-in for the MoPub SDK's data of one ad handed to an adapter (the MoPub ad SDK is not rebuilt here): its ad response,
// the server's extras; the stand-in's ads give no size.
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

import java.util.Collections;
import java.util.Map;

public class AdData {

    private final AdResponse adResponse;

    public AdData(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public Map<String, String> getExtras() {
        return adResponse == null ? Collections.emptyMap() : adResponse.getServerExtras();
    }

    public Integer getAdWidth() {
        return null;
    }

    public Integer getAdHeight() {
        return null;
    }
}
