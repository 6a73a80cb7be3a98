// Stand-in for BidMachine's entry class (the ad SDK is not rebuilt here): it keeps the consent
// values.
package io.bidmachine;

public class BidMachine {

    public static Boolean subjectToGDPR;
    public static Boolean hasConsent;
    public static String consentString;
    public static String usPrivacyString;

    public static void setSubjectToGDPR(Boolean subject) {
        subjectToGDPR = subject;
    }

    public static void setConsentConfig(boolean consent, String consentString) {
        hasConsent = consent;
        BidMachine.consentString = consentString;
    }

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }
}
