/*
 * Mutable payload that Gson serializes: callers fill four version strings through setters and add
 * entries to two nested maps, which become the consent_easy and consent_ads objects. Both maps
 * start empty, so they serialize as {} instead of being left out when nothing was put. The ads map
 * holds Object values, so one payload can mix plain strings and nested string maps under different
 * keys.
 */
package consent.dto;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Consent values together with app, build and OS versions.
 */
public class ConsentPayload {

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("build_number")
    private String buildNumber;

    @SerializedName("os_version")
    private String osVersion;

    @SerializedName("ads_module_version")
    private String adsModuleVersion;

    @SerializedName("consent_easy")
    private HashMap<String, String> consentEasy = new HashMap<>();

    @SerializedName("consent_ads")
    private HashMap<String, Object> consentAds = new HashMap<>();

    /**
     * Putting an existing key replaces its previous value, whether that value was a string or a
     * map.
     */
    public void putConsentAds(String key, String value) {
        this.consentAds.put(key, value);
    }

    public void putConsentAdsMap(String key, Map<String, String> value) {
        this.consentAds.put(key, value);
    }

    public void putConsentEasy(String key, String value) {
        this.consentEasy.put(key, value);
    }

    public void setAdsModuleVersion(String adsModuleVersion) {
        this.adsModuleVersion = adsModuleVersion;
    }

    public void setBuildNumber(String buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
}
