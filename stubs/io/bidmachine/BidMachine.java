// Stand-in for BidMachine's entry class (the ad SDK is not rebuilt here): it keeps the consent
// values and its settings; initialization is done at once. An auction answers with bidPrice when a test or the
// example set it.
package io.bidmachine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BidMachine {

    public static Boolean subjectToGDPR;
    public static Boolean hasConsent;
    public static String consentString;
    public static String usPrivacyString;
    public static Double bidPrice;
    public static boolean loggingEnabled;
    public static boolean testMode;
    public static String sellerId;
    public static final List<NetworkConfig> networks = new ArrayList<>();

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

    public static boolean isInitialized() {
        return sellerId != null;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void registerNetworks(NetworkConfig... configs) {
        networks.addAll(Arrays.asList(configs));
    }

    public static void initialize(Context context, String sellerId, InitializationCallback callback) {
        BidMachine.sellerId = sellerId;
        if (callback != null) {
            callback.onInitialized();
        }
    }
}
