// Stand-in for AppLovin's privacy settings (the ad SDK is not rebuilt here).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    public static Boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
