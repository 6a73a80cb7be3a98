// Stand-in for the MoPub SDK's ad controller behind a banner or interstitial (the MoPub ad SDK is
// not rebuilt here): it tries the line items of the stand-in's ad server in turn, each adapter made
// from its class name, then MoPub's own ad fills; it keeps the answer and the waterfall of the last load.
package com.mopub.mobileads;

import android.content.Context;

import com.mopub.common.MoPub;
import com.mopub.network.AdResponse;
import com.mopub.network.ImpressionData;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import e.a.waterfall.WaterfallData;
import e.a.waterfall.WaterfallTracker;
import e.a.waterfall.DefaultWaterfallTracker;

public class AdViewController {

    /** The adapter class names of the ad server's line items, none until a test or the example puts them here. */
    public static final List<String> lineItems = new CopyOnWriteArrayList<>();

    private final WaterfallTracker waterfall = new DefaultWaterfallTracker();
    private AdResponse adResponse;

    /** Returns the answer, or null when the SDK has not started or the ad unit is empty. */
    AdResponse load(Context context, String adUnitId, String adapterClassName) {
        adResponse = null;
        if (!MoPub.isSdkInitialized() || adUnitId == null || adUnitId.isEmpty()) return null;
        waterfall.setAdUnitId(adUnitId);
        waterfall.startWaterfall();
        for (String lineItem : lineItems) {
            AdResponse response = new AdResponse(new ImpressionData(adUnitId, lineItem, null), lineItem, Collections.emptyMap());
            waterfall.startAttempt(response);
            if (loads(context, lineItem, response)) {
                waterfall.finishWaterfall(null);
                adResponse = response;
                return response;
            }
            waterfall.failAttempt("load failed");
        }
        AdResponse response = AdResponse.fill(adUnitId, adapterClassName);
        waterfall.startAttempt(response);
        waterfall.finishWaterfall(null);
        adResponse = response;
        return response;
    }

    /** Whether the adapter of the given class loads at once. */
    private static boolean loads(Context context, String adapterClassName, AdResponse response) {
        boolean[] loaded = {false};
        try {
            BaseAd ad = Class.forName(adapterClassName).asSubclass(BaseAd.class).getDeclaredConstructor().newInstance();
            ad.setListeners(new AdLifecycleListener.LoadListener() {
                @Override
                public void onAdLoaded() {
                    loaded[0] = true;
                }

                @Override
                public void onAdLoadFailed(MoPubErrorCode errorCode) {
                }
            }, null);
            ad.load(context, new AdData(response));
        } catch (ReflectiveOperationException | ClassCastException e) {
            return false;
        }
        // Only a load reported before load returns counts here; MoPub waits for later callbacks up
        // to a timeout.
        return loaded[0];
    }

    public AdResponse getAdResponse() {
        return adResponse;
    }

    public WaterfallData getWaterfallData() {
        return waterfall.getWaterfallData();
    }
}
