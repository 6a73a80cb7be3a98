/*
 * Builds a gdpr_consent_sent event from the tracker's stored easy state, ads state, CCPA value and
 * region-detection option, then dispatches it to the tracker's config.
 * ConsentManager.startConsentFlow attaches it with doOnComplete, so it runs only after a send
 * succeeds.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;

import io.reactivex.functions.Action;

public final class ConsentSentAction implements Action {
    public final ConsentTracker tracker;

    @Override // io.reactivex.functions.Action
    public final void run() {
        AnalyticsEvent event;
        ConsentTracker consentTracker = this.tracker;
        // The values are read when the action runs, so the event reports the state stored at
        // completion, not at the start of the send.
        event = ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) consentTracker.newEvent(ConsentEvent.gdpr_consent_sent)
                .putEnumValue(ConsentParam.consent_easy_state, TermsFileUtils.describeConsent((Integer) ((Preference) consentTracker.easyState).get())))
                .putEnumValue(ConsentParam.consent_ads_state, consentTracker.getRegion())).putEnumValue(ConsentParam.consent_ccpa_state, consentTracker.getCcpaValue()))
                .putEnumValue(ConsentParam.region_detection, ((Preference) consentTracker.optionState).get())).build();
        ((AnalyticsEvent2) event).dispatchTo(consentTracker.config);
    }

    public ConsentSentAction(ConsentTracker consentTracker) {
        this.tracker = consentTracker;
    }
}
