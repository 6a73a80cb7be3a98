// Stand-in for the MoPub SDK's data of one ad handed to an adapter (the MoPub ad SDK is not rebuilt here): its ad response.
package com.mopub.mobileads;

import com.mopub.network.AdResponse;

public class AdData {

    private final AdResponse adResponse;

    public AdData(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }
}
