package app.consent3;

import analytics.core.Analytics;
import analytics.core.EventListener;
import app.core.analytics.event.AnalyticsEvent;
import app.core.analytics.event.AnalyticsEventImpl;
import app.core.consent.ConsentUtils;
import app.core.lifecycle.session.SessionTracker;
import e.i.a.a.e_2;
import e.i.a.a.f;

public class ConsentTracker {

    public final EventListener config;

    public final e_2<Integer> easyState;
    public final e_2<Integer> region;
    public final e_2<Boolean> adsState;
    public final e_2<Integer> applies;
    public final e_2<String> optionState;
    public final e_2<Boolean> ccpaState;

    public ConsentTracker(e_2<Integer> easyState, e_2<Integer> region, e_2<Boolean> adsState,
                          e_2<Integer> applies, e_2<String> optionState, e_2<Boolean> ccpaState) {
        SessionTracker session = Analytics.session;
        this.config = Analytics.INSTANCE;
        this.easyState = easyState;
        this.region = region;
        this.adsState = adsState;
        this.applies = applies;
        this.optionState = optionState;
        this.ccpaState = ccpaState;
    }

    /**
     * Every consent event carries lat as 1 or 0 from the ads state and the current applies value;
     * the 2 passed to the builder is kept as given.
     */
    public final AnalyticsEvent.AnalyticsEventBuilder newEvent(Object event) {
        return new AnalyticsEvent.AnalyticsEventBuilder(String.valueOf(event), null, 2)
                .putInt(ConsentParam.lat, getAdsStateFlag())
                .put(ConsentParam.applies, ((f) applies).b());
    }

    public final String getRegion() {
        return ConsentUtils.regionToString((Integer) ((f) region).b());
    }

    /**
     * A true ccpa state reports "rejected", false reports "accepted".
     */
    public final String getCcpaValue() {
        return ((Boolean) ((f) ccpaState).b()) ? "rejected" : "accepted";
    }

    /**
     * Maps the ads state to the lat flag: true gives 1, false gives 0.
     */
    public final int getAdsStateFlag() {
        return ((Boolean) ((f) adsState).b()) ? 1 : 0;
    }

    public void onConsentLinkClick(String location, String url) {
        AnalyticsEvent.AnalyticsEventBuilder event = newEvent(ConsentEvent.gdpr_link_click)
                .put(ConsentParam.link, location);

        // A null url throws NullPointerException here; an unlisted url sends the event without a
        // screen parameter.
        switch (url) {
            // Both terms pages report the same screen, "terms".
            case "CONSENT_PAGE_EASY":
            case "CONSENT_PAGE_EASY_OPTIONS":
                event.put(ConsentParam.screen, "terms");
                break;

            case "CONSENT_PAGE_ADS":
                event.put(ConsentParam.screen, "ads_1");
                break;

            case "CONSENT_PAGE_ADS_OPTIONS":
                event.put(ConsentParam.screen, "ads_2");
                break;

            case "CONSENT_PAGE_ADS_PREFERENCES":
                event.put(ConsentParam.screen, "ads_3");
                break;
        }


        ((AnalyticsEventImpl) event.build()).sendTo(config);
    }

}
