/*
 * Runs on session starts that pass ConsentManager's filters. With no ads choice stored (state 0),
 * it detects the region, waits for an activity through ActivityWaiter and shows the consent
 * screens on the main thread; otherwise it runs detection only for its stored results. It then
 * starts a send whenever no CCPA string is stored.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import android.app.Activity;

public final class ConsentStartupConsumer implements io.reactivex.functions.Consumer {
    public final ConsentManager manager;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ConsentManager consentManager = this.manager;
        if (((Integer) ((Preference) consentManager.consentAdsState).get()).intValue() == 0) {
            consentManager.detectRegion().flatMap(ActivityWaiter.INSTANCE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess(given -> consentManager.showConsent((Activity) given)).doOnError(NoOpErrorConsumer.INSTANCE).subscribe();
        } else {
            consentManager.detectRegion().subscribe();
        }
        if (!((Preference) consentManager.consentCcpaString).isSet()) {
            consentManager.startConsentFlow();
        }
    }

    public ConsentStartupConsumer(ConsentManager consentManager) {
        this.manager = consentManager;
    }
}
