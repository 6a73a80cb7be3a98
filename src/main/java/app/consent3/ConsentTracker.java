/*
 * Builds consent analytics events from stored preference values and sends them to the shared
 * Analytics listener. newEvent starts each event with the lat and applies parameters, read at the
 * moment it is called. onConsentLinkClick adds the link location and a screen name chosen from the
 * page key, then dispatches the event. The getters read the region, CCPA and ads preferences on
 * every call, so they return the current stored values rather than those present at construction.
 */
package app.consent3;

import analytics.core.Analytics;
import analytics.core.EventListener;
import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent2.TermsFileUtils;
import session.SessionTracker;
import com.f2prateek.rx.preferences2.Preference;

public class ConsentTracker {

    public final EventListener config;

    public final Preference<Integer> easyState;
    public final Preference<Integer> region;
    public final Preference<Boolean> adsState;
    public final Preference<Integer> applies;
    public final Preference<String> optionState;
    public final Preference<Boolean> ccpaState;

    public ConsentTracker(Preference<Integer> easyState, Preference<Integer> region, Preference<Boolean> adsState,
                          Preference<Integer> applies, Preference<String> optionState, Preference<Boolean> ccpaState) {
        Analytics session = Analytics.session;
        // The shared Analytics instance serves as the listener that every event from this class is
        // dispatched to.
        this.config = Analytics.INSTANCE;
        this.easyState = easyState;
        this.region = region;
        this.adsState = adsState;
        this.applies = applies;
        this.optionState = optionState;
        this.ccpaState = ccpaState;
    }

    /**
     * Every consent event carries lat as 1 or 0 from the ads state and the current applies value.
     */
    public final AnalyticsEvent.AnalyticsEventBuilder newEvent(Object event) {
        return new AnalyticsEvent.AnalyticsEventBuilder(String.valueOf(event), new android.os.Bundle())
                .putEnumInt(ConsentParam.lat, getAdsStateFlag())
                .putEnumValue(ConsentParam.applies, ((Preference) applies).get());
    }

    public final String getRegion() {
        // The stored region integer is converted to its text form by
        // TermsFileUtils.describeConsent.
        return TermsFileUtils.describeConsent((Integer) ((Preference) region).get());
    }

    public final String getCcpaValue() {
        // A stored true means the user rejected, so it reports "rejected"; false reports
        // "accepted".
        return ((Boolean) ((Preference) ccpaState).get()) ? "rejected" : "accepted";
    }

    public final int getAdsStateFlag() {
        return ((Boolean) ((Preference) adsState).get()) ? 1 : 0;
    }

    public void onConsentLinkClick(String location, String url) {
        AnalyticsEvent.AnalyticsEventBuilder event = newEvent(ConsentEvent.gdpr_link_click)
                .putEnumValue(ConsentParam.link, location);

        // A page key with no matching case still sends the event, just without a screen parameter.
        switch (url) {
            case "CONSENT_PAGE_EASY":
            // Both terms pages report the screen "terms", so the main terms page and its options
            // page are not told apart.
            case "CONSENT_PAGE_EASY_OPTIONS":
                event.putEnumValue(ConsentParam.screen, "terms");
                break;

            case "CONSENT_PAGE_ADS":
                event.putEnumValue(ConsentParam.screen, "ads_1");
                break;

            case "CONSENT_PAGE_ADS_OPTIONS":
                event.putEnumValue(ConsentParam.screen, "ads_2");
                break;

            case "CONSENT_PAGE_ADS_PREFERENCES":
                event.putEnumValue(ConsentParam.screen, "ads_3");
                break;
        }


        ((AnalyticsEvent2) event.build()).dispatchTo(config);
    }

}
