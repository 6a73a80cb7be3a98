package e.a.i.consentnetwork;

import app.consent.storage.ConsentPreferences;

import u.b.a0.e_2;

/**
 * Persists the consent strings and revisions from a server response.
 */
public final class ResponseStoreConsumer implements e_2<ConsentResponse> {
    public final ConsentContext context;
    public final ConsentPreferences preferences;

    public ResponseStoreConsumer(ConsentContext context, ConsentPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public void accept(ConsentResponse it) {
        it.getAdsTimestamp();
        // Store strings
        final String iab = it.getAdsTimestamp();
        ((e.i.a.a.f) preferences.consentIabString).d(iab);
        final String ccpa = it.getAdsStatus();
        ((e.i.a.a.f) preferences.consentCcpaString).d(ccpa);

        // Store Easy stuff and remove GDPR ones
        final String easyStatus = it.getEasyStatus();
        ((e.i.a.a.f) preferences.lPpRev).d(easyStatus);
        final String easyTimestamp = it.getEasyTimestamp();
        ((e.i.a.a.f) preferences.lTermsRev).d(easyTimestamp);
        ((e.i.a.a.f) preferences.limitAdTrackingFixed).a();
        ((e.i.a.a.f) preferences.gdprStateFixed).a();

        // Mark response as received
        ((e.i.a.a.f) context.responseReceived).d(Boolean.TRUE);
    }
}
