// Stand-in for Fyber's (Inneractive's) ad manager (the ad SDK is not rebuilt here): it keeps the
// consent values.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {

    public static Boolean gdprConsent;
    public static String gdprConsentString;
    public static String usPrivacyString;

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
