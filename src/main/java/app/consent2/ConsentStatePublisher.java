package app.consent2;

import analytics.core.EventListener;
import app.event.AnalyticsEvent;
import app.modules.analytics.event.DefaultAnalyticsEvent;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;

import io.reactivex.functions.Consumer;

public final class ConsentStatePublisher implements Consumer {
   public final ConsentManager consentManager;

   public ConsentStatePublisher(ConsentManager consentManager) {
      this.consentManager = consentManager;
   }

   /**
    * Sends gdpr_applies_changed with the easy, ads and CCPA consent states and the region
    * detection value. The new Boolean itself is not attached.
    */
   @Override
   public final void accept(Object value) {
      ConsentManager manager = this.consentManager;
      Boolean gdprApplies = (Boolean)value;
      ConsentTracker tracker = manager.analytics;
      // The easy state integer becomes rejected, accepted or unknown through describeConsent.
      AnalyticsEvent event = ((AnalyticsEvent.Builder)((AnalyticsEvent.Builder)((AnalyticsEvent.Builder)((AnalyticsEvent.Builder)tracker.newEvent(ConsentEvent.gdpr_applies_changed)
            .putEnumValue(ConsentParam.consent_easy_state, TermsFileUtils.describeConsent((Integer)((e.i.a.a.f)tracker.easyState).b())))
            .putEnumValue(ConsentParam.consent_ads_state, tracker.getAdsState()))
            .putEnumValue(ConsentParam.consent_ccpa_state, tracker.getCcpaState()))
            .putEnumValue(ConsentParam.region_detection, ((e.i.a.a.f)tracker.regionDetection).b())).build();
      EventListener eventListener = tracker.eventListener;
      ((DefaultAnalyticsEvent)event).dispatchTo(eventListener);
   }
}
