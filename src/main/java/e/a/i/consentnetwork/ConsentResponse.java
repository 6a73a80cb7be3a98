/*
 * Gson model of the consent server reply; its consent_easy and consent_ads objects keep their
 * empty DTO defaults when the key is absent. The getters map to DTO getters with other names: the
 * easy status returns the policy version, the easy timestamp the terms version, the ads status the
 * CCPA string and the ads timestamp the IAB string.
 */
package e.a.i.consentnetwork;

import consent.dto.ConsentAdsDto;
import consent.dto.ConsentEasyDto;

public class ConsentResponse {

    @com.google.gson.annotations.SerializedName("consent_easy")
    private ConsentEasyDto easyConsent = new ConsentEasyDto();

    @com.google.gson.annotations.SerializedName("consent_ads")
    private ConsentAdsDto adsConsent = new ConsentAdsDto();

    public String getEasyStatus() {
        return easyConsent.getPolicyVersion();
    }

    public String getEasyTimestamp() {
        return easyConsent.getTermsVersion();
    }

    public String getAdsStatus() {
        return adsConsent.getCcpaString();
    }

    public String getAdsTimestamp() {
        return adsConsent.getIabString();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ConsentResponse{ consentEasy=").append(easyConsent);
        sb.append(", consentAds=").append(adsConsent);
        sb.append('}');
        return sb.toString();
    }
}
