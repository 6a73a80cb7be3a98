// Stand-in for the MoPub SDK's consent listener (the MoPub ad SDK is not rebuilt here).
package com.mopub.common.privacy;

public interface ConsentStatusChangeListener {
    void onConsentStateChange(ConsentStatus oldConsentStatus, ConsentStatus newConsentStatus, boolean canCollectPersonalInfo);
}
