// Stand-in for the MoPub SDK's personal info manager (the MoPub ad SDK is not rebuilt here): it
// keeps the consent status and whether GDPR applies, and tells its listeners of each change.
package com.mopub.common.privacy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PersonalInfoManager {

    private final List<ConsentStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private ConsentStatus status = ConsentStatus.UNKNOWN;
    public Boolean gdprApplies;
    /** How many times a sync was forced. */
    public int forcedSyncs;

    public ConsentStatus getPersonalInfoConsentStatus() {
        return status;
    }

    public void grantConsent() {
        change(ConsentStatus.EXPLICIT_YES);
    }

    public void revokeConsent() {
        change(ConsentStatus.EXPLICIT_NO);
    }

    public void requestSyncOverForce() {
        forcedSyncs++;
    }

    public void subscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void unsubscribeConsentStatusChangeListener(ConsentStatusChangeListener listener) {
        listeners.remove(listener);
    }

    private void change(ConsentStatus newStatus) {
        ConsentStatus old = status;
        status = newStatus;
        if (old != newStatus) {
            for (ConsentStatusChangeListener listener : listeners) {
                // Ignores gdprApplies here; MoPub also passes true where GDPR does not apply.
                listener.onConsentStateChange(old, newStatus, newStatus == ConsentStatus.EXPLICIT_YES);
            }
        }
    }
}
