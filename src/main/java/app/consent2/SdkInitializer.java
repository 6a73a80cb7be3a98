/*
 * On each Boolean emission, ignores the value and builds an ad_lat_state_changed analytics event.
 * The event carries the tracker's current ads state flag as the lat parameter and is dispatched to
 * the tracker's config listener.
 */
package app.consent2;

import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;
import analytics.core.EventListener;
import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;

import io.reactivex.functions.Consumer;

public final class SdkInitializer implements Consumer<Boolean> {
    public final ConsentManager consentManager;

    public SdkInitializer(ConsentManager consentManager) {
        this.consentManager = consentManager;
    }

    @Override
    public final void accept(Boolean bool) {
        ConsentTracker tracker = this.consentManager.analytics;
        // The flag is read from the tracker at dispatch time, so the event shows the state when
        // the emission arrives, not the emitted Boolean.
        AnalyticsEvent event = ((AnalyticsEvent.AnalyticsEventBuilder) new AnalyticsEvent.AnalyticsEventBuilder(String.valueOf(ConsentEvent.ad_lat_state_changed), new android.os.Bundle())
                .putEnumInt(ConsentParam.lat, tracker.getAdsStateFlag())).build();
        EventListener eventListener = tracker.config;
        ((AnalyticsEvent2) event).dispatchTo(eventListener);
    }
}
