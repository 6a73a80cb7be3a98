// Stand-in for Amazon's ad SDK (APS, not rebuilt here): its registration and settings, kept where a test can read them; the
// network's answer to bid requests is pricePoint (none until a test or the example sets it).
package com.amazon.device.ads;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdRegistration {

    public static String appKey;
    public static MRAIDPolicy mraidPolicy;
    public static boolean logging;
    public static boolean testing;
    public static volatile String pricePoint;
    public static final List<DTBAdRequest> requests = new CopyOnWriteArrayList<>();
    private static AdRegistration instance;

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }
}
