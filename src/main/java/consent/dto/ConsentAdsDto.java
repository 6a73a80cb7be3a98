/*
 * Gson-mapped holder of the two ads consent strings, read from the iab_string and ccpa_string keys
 * and exposed only through getters.
 */
package consent.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Ads part of the consent payload.
 */
public class ConsentAdsDto {

    @SerializedName("iab_string")
    private String iabString;

    @SerializedName("ccpa_string")
    private String ccpaString;

    public String getCcpaString() {
        return ccpaString;
    }

    public String getIabString() {
        return iabString;
    }

    @Override
    public String toString() {
        // String.format fills the two %s in field order, and a null field prints as null.
        String template = "ConsentAdsDto{" +
                "iabString='%s\'" +
                ", ccpaString='%s\'" +
                '}';
        return String.format(template, iabString, ccpaString);
    }
}
