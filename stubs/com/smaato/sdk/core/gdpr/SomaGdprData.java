// Stand-in for the Smaato SDK (an ad network SDK, not rebuilt here): the GDPR consent that a request carries.
package com.smaato.sdk.core.gdpr;

public final class SomaGdprData {

    public final Boolean gdprApplies;
    public final String consentString;

    public SomaGdprData(Boolean gdprApplies, String consentString) {
        this.gdprApplies = gdprApplies;
        this.consentString = consentString;
    }
}
