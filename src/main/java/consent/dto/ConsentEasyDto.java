/*
 * Gson-mapped holder of the policy and terms revision strings taken from the pp_rev and t_rev
 * keys, with getters and no setters.
 */
package consent.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Policy and terms revisions of the consent payload.
 */
public class ConsentEasyDto {

    @SerializedName("pp_rev")
    private String policyVersion;

    @SerializedName("t_rev")
    private String termsVersion;

    public String getPolicyVersion() {
        return policyVersion;
    }

    public String getTermsVersion() {
        return termsVersion;
    }

    @Override
    public String toString() {
        // String.format fills the two %s in order, policy then terms, and a null field appears as
        // the text null.
        String template = "ConsentEasyDto{" +
                "policyVersion='%s\'" +
                ", termsVersion='%s\'" +
                '}';
        return String.format(template, policyVersion, termsVersion);
    }
}
