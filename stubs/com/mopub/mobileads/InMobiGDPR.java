// Stand-in for MoPub's InMobi adapter GDPR holder (the ad SDKs are not rebuilt here): it keeps the
// consent object handed to InMobi.
package com.mopub.mobileads;

import org.json.JSONObject;

public class InMobiGDPR {

    public static JSONObject consent;

    public static void setGDPRConsentDictionary(JSONObject consentObject) {
        consent = consentObject;
    }
}
