package app.consent2;

import app.sdk.analytics.event.AnalyticsEvent;
import app.sdk.analytics.event.AnalyticsEvent2;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;

import u.b.a0.a;

/**
 * Sends the consent-sent event once a sync completes, with easy state, region, CCPA value and
 * region detection read at that moment.
 */
public final class ConsentSentAction implements a {
    public final ConsentTracker tracker;

    @Override // u.b.a0.a
    public final void run() {
        AnalyticsEvent event;
        ConsentTracker consentTracker = this.tracker;
        // Values are read when run executes, not when the action is built, so they reflect the
        // state after the sync.
        event = ((AnalyticsEvent.Builder) ((AnalyticsEvent.Builder) ((AnalyticsEvent.Builder) ((AnalyticsEvent.Builder) consentTracker.newEvent(ConsentEvent.gdpr_consent_sent)
                .putParam(ConsentParam.consent_easy_state, ConsentStates.toEventValue((Integer) ((e.i.a.a.f) consentTracker.easyState).b())))
                .putParam(ConsentParam.consent_ads_state, consentTracker.getRegion())).putParam(ConsentParam.consent_ccpa_state, consentTracker.getCcpaValue()))
                .putParam(ConsentParam.region_detection, ((e.i.a.a.f) consentTracker.optionState).b())).build();
        ((AnalyticsEvent2) event).send(consentTracker.config);
    }

    public ConsentSentAction(ConsentTracker consentTracker) {
        this.tracker = consentTracker;
    }
}
