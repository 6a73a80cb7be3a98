/*
 * Consumer that runs each time the gdpr-applies Boolean arrives. It builds a gdpr_applies_changed
 * analytics event from the ConsentTracker's current states and dispatches it to the tracker's
 * config listener.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import analytics.core.EventListener;
import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;

import io.reactivex.functions.Consumer;

public final class ConsentStatePublisher implements Consumer {
   public final ConsentManager consentManager;

   public ConsentStatePublisher(ConsentManager consentManager) {
      this.consentManager = consentManager;
   }

   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.consentManager;
      Boolean gdprApplies = (Boolean)value;
      ConsentTracker tracker = manager.analytics;
      // The event carries four enum params: the easy state as described by
      // TermsFileUtils.describeConsent (for example -1 gives rejected), the region, the CCPA value
      // and the region-detection option. The incoming Boolean itself is not added.
      AnalyticsEvent event = ((AnalyticsEvent.AnalyticsEventBuilder)((AnalyticsEvent.AnalyticsEventBuilder)((AnalyticsEvent.AnalyticsEventBuilder)((AnalyticsEvent.AnalyticsEventBuilder)tracker.newEvent(ConsentEvent.gdpr_applies_changed)
            .putEnumValue(ConsentParam.consent_easy_state, TermsFileUtils.describeConsent((Integer)((Preference)tracker.easyState).get())))
            .putEnumValue(ConsentParam.consent_ads_state, tracker.getRegion()))
            .putEnumValue(ConsentParam.consent_ccpa_state, tracker.getCcpaValue()))
            .putEnumValue(ConsentParam.region_detection, ((Preference)tracker.optionState).get())).build();
      // build() completes the event before dispatchTo hands it to the listener held in
      // tracker.config.
      EventListener eventListener = tracker.config;
      ((AnalyticsEvent2) event).dispatchTo(eventListener);
   }
}
