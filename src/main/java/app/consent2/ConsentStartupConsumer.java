package app.consent2;

import android.app.Activity;

/**
 * On a session start, detects region and shows consent on the current activity when no ads choice
 * exists yet.
 */
public final class ConsentStartupConsumer implements u.b.a0.e_2 {
    public final ConsentManager manager;

    @Override // u.b.a0.e_2
    public final void accept(Object obj) {
        ConsentManager consentManager = this.manager;
        // Ads state 0 means no choice yet, so the screen is shown on the main thread after
        // detection; otherwise detection only refreshes region.
        if (((Integer) ((e.i.a.a.f) consentManager.consentAdsState).b()).intValue() == 0) {
            consentManager.detectRegion().k(CurrentActivityMapper.INSTANCE).o(u.b.x.a.a.a())
                    .i(given -> consentManager.showConsent((Activity) given)).g(ShowErrorConsumer.INSTANCE).s();
        } else {
            consentManager.detectRegion().s();
        }
        // With no stored CCPA string a sync is started even when consent was already sent.
        if (!((e.i.a.a.f) consentManager.consentCcpaString).c()) {
            consentManager.startConsentFlow();
        }
    }

    public ConsentStartupConsumer(ConsentManager consentManager) {
        this.manager = consentManager;
    }
}
