// Stand-in for Fyber's (Inneractive's) ad manager (the ad SDK is not rebuilt here): it keeps the
// consent values and the app id it was started with; the start succeeds at once.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {

    public static Boolean gdprConsent;
    public static String gdprConsentString;
    public static String usPrivacyString;
    public static String appId;
    private static volatile boolean initialized;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        InneractiveAdManager.appId = appId;
        initialized = true;
        if (listener != null) {
            listener.onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY);
        }
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consentString) {
        gdprConsentString = consentString;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }
}
