// Stand-in for the offer SDK's entry class (the outside offer SDK is not rebuilt here): it keeps
// the consent status.
package com.hyprmx.android.sdk.core;

import com.hyprmx.android.sdk.consent.ConsentStatus;

public class HyprMX {

    public static ConsentStatus consentStatus = ConsentStatus.CONSENT_STATUS_UNKNOWN;

    public static void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }
}
