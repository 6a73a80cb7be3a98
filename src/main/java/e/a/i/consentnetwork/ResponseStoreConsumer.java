/*
 * Stores a successful consent response in preferences: the IAB and CCPA strings, plus the easy
 * status and timestamp under the privacy-policy and terms revision keys, which
 * ConsentRequestFiller later sends back as pp_rev and t_rev. It deletes the fixed GDPR state and
 * fixed limit-tracking overrides, so the filler falls back to the regular values. It then sets the
 * responseReceived flag.
 */
package e.a.i.consentnetwork;

import com.f2prateek.rx.preferences2.Preference;

import app.consent.storage.ConsentPreferences;

import io.reactivex.functions.Consumer;

public final class ResponseStoreConsumer implements Consumer<ConsentResponse> {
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
        ((Preference) preferences.consentIabString).set(iab);
        final String ccpa = it.getAdsStatus();
        ((Preference) preferences.consentCcpaString).set(ccpa);

        // Store Easy stuff and remove GDPR ones
        final String easyStatus = it.getEasyStatus();
        ((Preference) preferences.lPpRev).set(easyStatus);
        final String easyTimestamp = it.getEasyTimestamp();
        ((Preference) preferences.lTermsRev).set(easyTimestamp);
        ((Preference) preferences.limitAdTrackingFixed).delete();
        ((Preference) preferences.gdprStateFixed).delete();

        // Mark response as received
        ((Preference) context.responseReceived).set(Boolean.TRUE);
    }
}
