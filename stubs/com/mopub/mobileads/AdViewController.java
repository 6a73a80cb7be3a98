// Stand-in for the MoPub SDK's ad controller behind a banner or interstitial (the MoPub ad SDK is
// not rebuilt here): it asks the stand-in's ad server for an ad of its ad unit, keeping the answer
// and the waterfall of the last load.
package com.mopub.mobileads;

import com.mopub.common.MoPub;
import com.mopub.network.AdResponse;

import e.a.waterfall.WaterfallData;
import e.a.waterfall.WaterfallTracker;
import e.a.waterfall.DefaultWaterfallTracker;

public class AdViewController {

    private final WaterfallTracker waterfall = new DefaultWaterfallTracker();
    private AdResponse adResponse;

    /** Returns the answer, or null when the SDK has not started or the ad unit is empty. */
    AdResponse load(String adUnitId, String adapterClassName) {
        adResponse = null;
        if (!MoPub.isSdkInitialized() || adUnitId == null || adUnitId.isEmpty()) return null;
        waterfall.setAdUnitId(adUnitId);
        waterfall.startWaterfall();
        AdResponse response = AdResponse.fill(adUnitId, adapterClassName);
        waterfall.startAttempt(response);
        waterfall.finishWaterfall(null);
        adResponse = response;
        return response;
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public WaterfallData getWaterfallData() {
        return waterfall.getWaterfallData();
    }
}
