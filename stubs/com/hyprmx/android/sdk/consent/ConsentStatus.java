// Stand-in for the offer SDK's consent status (the outside offer SDK is not rebuilt here): each
// status with the number its page scripts read.
package com.hyprmx.android.sdk.consent;

public enum ConsentStatus {
    CONSENT_STATUS_UNKNOWN(0), CONSENT_GIVEN(1), CONSENT_DECLINED(2);

    private final int consent;

    ConsentStatus(int consent) {
        this.consent = consent;
    }

    public int getConsent() {
        return consent;
    }
}
