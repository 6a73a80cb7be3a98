/*
 * Packs GDPR consent values into a JSON object and hands it to InMobi's consent settings.
 */
package com.mopub.mobileads;

import ads.core.EasyAdsModule;

import org.json.JSONException;
import org.json.JSONObject;

public class InMobiRouter {

    public static void updateConsent(boolean isConsentGiven, boolean subjectToGDPR, String consentString) {
        JSONObject consentObject = new JSONObject();

        try {
            consentObject.put("gdpr_consent_available", isConsentGiven);
            // The subject flag is sent as the string "1" or "0", not as a boolean.
            consentObject.put("gdpr", subjectToGDPR ? "1" : "0");
            consentObject.put("gdpr_consent", consentString);
        } catch (JSONException e) {
            // Only touches the module instance; nothing is reported.
            EasyAdsModule module = EasyAdsModule.INSTANCE;
        }

        // If a put fails, the object is still passed on, holding only the keys added before the
        // failure.
        InMobiGDPR.setGDPRConsentDictionary(consentObject);
    }

}
