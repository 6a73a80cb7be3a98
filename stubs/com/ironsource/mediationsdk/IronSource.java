// Stand-in for the ironSource mediation SDK's entry (the ad SDK is not rebuilt here): it keeps the
// app key and ad units it was started with.
package com.ironsource.mediationsdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL, REWARDED_VIDEO }

    private static volatile String appKey;
    private static volatile List<AD_UNIT> adUnits = Collections.emptyList();

    /**
     * Only records its arguments, whereas the real call initializes the ironSource SDK.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        IronSource.adUnits = Arrays.asList(adUnits);
    }

    public static String getAppKey() {
        return appKey;
    }

    public static List<AD_UNIT> getAdUnits() {
        return adUnits;
    }
}
