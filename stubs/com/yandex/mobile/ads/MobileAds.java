// Stand-in for Yandex's mobile ads entry (the ad SDK is not rebuilt here).
package com.yandex.mobile.ads;

public class MobileAds {

    public static Boolean userConsent;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
