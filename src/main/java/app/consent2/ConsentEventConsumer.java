/*
 * Routes page events from the consent screens to the ConsentViewModel given at construction; each
 * ConsentPageRequest carries a page, a numeric type and optional extras. A type of 300 with extras
 * is treated as a link tap and is only tracked; every other request is dispatched first on the
 * page id, then on the type. Type 1 logs an impression event for that page. Types 100, 101 and 200
 * either move the view to another page, record a choice through the ConsentManager singleton, or
 * end the flow with dispose. Because choices go through ConsentManager.getInstance,
 * ConsentManager.get must have run before those branches are reached.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import androidx.fragment.app.Fragment;

import app.event.AnalyticsEvent;
import app.event.AnalyticsEvent2;
import app.consent.browser.WebViewConsentDialog;
import app.consent.model.ConsentPageRequest;
import app.consent3.ConsentEvent;
import app.consent3.ConsentParam;
import app.consent3.ConsentTracker;
import app.util.AppUtilsKt;

import com.lorrafen.consent.model.ConsentPage;

/**
 * The view model whose pages, tracker, activity and link dialog the page branches read or replace.
 */
public final class ConsentEventConsumer implements io.reactivex.functions.Consumer {
    public final ConsentViewModel presenter;

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ConsentViewModel presenter2 = this.presenter;
        ConsentPage consentPage = ((ConsentPageRequest) obj).page;
        int pageType = ((ConsentPageRequest) obj).pageType;
        // string ends up holding either the tapped link or the opt_out extra. z starts as true, so
        // a save without an opt_out extra records consent_ads as 1.
        String string = null;
        boolean z = true;
        // The switch is skipped only when the type is 300 and extras exist. A type-300 request
        // without extras still enters the switch, where no case handles 300, so it does nothing.
        if (pageType != 300 || ((ConsentPageRequest) obj).extras == null) {
            // Switching on a String compares pageId with equals, so a null pageId throws
            // NullPointerException; an unknown id reaches default and is ignored.
            switch (consentPage.pageId) {
                case "CONSENT_PAGE_EASY":
                    if (pageType != 1) {
                        if (pageType != 100) {
                            if (pageType == 101) {
                                presenter2.consentView.showTermsPage(presenter2.easyOptionsPage);
                            }
                            return;
                        }
                        // Stores easy consent as 1, which also resets ConsentManager's sent flag
                        // and can start a send (see recordChoice).
                        ConsentManager.getInstance().recordChoice("consent_easy", 1);
                        ConsentTracker consentTracker = presenter2.tracker;
                        ((AnalyticsEvent2) consentTracker.newEvent(ConsentEvent.gdpr_terms_accepted).build()).dispatchTo(consentTracker.config);
                        // The flow ends here only when the view model reports no further consent
                        // need and the user is not flagged as subject to consent; otherwise the
                        // ads page comes next.
                        if (!presenter2.needsConsent() && !(Boolean) ((Preference) presenter2.isSubjectToConsent).get()) {
                            presenter2.dispose();
                        } else {
                            presenter2.consentView.showCcpaPage(presenter2.adsPage);
                        }
                        return;
                    }
                    ConsentTracker consentTracker1 = presenter2.tracker;
                    ((AnalyticsEvent2) consentTracker1.newEvent(ConsentEvent.gdpr_terms_impression).build()).dispatchTo(consentTracker1.config);
                    return;
                case "CONSENT_PAGE_EASY_OPTIONS":
                    if (pageType != 1) {
                        if (pageType == 100) {
                            presenter2.consentView.showSettingsPage(presenter2.easyPage);
                        }
                        return;
                    }
                    ConsentTracker consentTracker3 = presenter2.tracker;
                    ((AnalyticsEvent2) consentTracker3.newEvent(ConsentEvent.gdpr_terms_options_impression).build()).dispatchTo(consentTracker3.config);
                    return;
                case "CONSENT_PAGE_ADS":
                    if (pageType != 1) {
                        if (pageType != 100) {
                            if (pageType != 101) {
                                return;
                            }
                            presenter2.consentView.showGdprPage(presenter2.adsOptionsPage);
                            return;
                        }
                        ConsentManager.getInstance().recordChoice("consent_ads", 1);
                        ConsentTracker consentTracker4 = presenter2.tracker;
                        ((AnalyticsEvent2) consentTracker4.newEvent(ConsentEvent.gdpr_ads_accepted).build()).dispatchTo(consentTracker4.config);
                        // isShown is cleared before dispose because ConsentManager.isConsentNeeded
                        // reads isShown on its view model to decide whether the ads state must be
                        // nonzero.
                        presenter2.isShown = false;
                        presenter2.dispose();
                        return;
                    }
                    // If ads cannot be shown, the user is marked subject to consent, so the
                    // easy-page acceptance check above routes to the ads page instead of
                    // disposing.
                    if (!(Boolean) ((Preference) presenter2.canShowAds).get()) {
                        ((Preference) presenter2.isSubjectToConsent).set(Boolean.TRUE);
                    }
                    // isShown stays true until the ads choice is accepted or saved.
                    presenter2.isShown = true;
                    ConsentTracker consentTracker5 = presenter2.tracker;
                    ((AnalyticsEvent2) consentTracker5.newEvent(ConsentEvent.gdpr_ads_1_impression).build()).dispatchTo(consentTracker5.config);
                    return;
                case "CONSENT_PAGE_ADS_OPTIONS":
                    if (pageType != 1) {
                        if (pageType != 200) {
                            if (pageType != 100) {
                                if (pageType != 101) {
                                    return;
                                }
                                // The tap is tracked before the activity check, so it is recorded
                                // even when no dialog can be opened.
                                presenter2.tracker.onConsentLinkClick("https://company.example/privacy#targeted_ad", presenter2.adsOptionsPage.pageId);
                                androidx.fragment.app.FragmentActivity activity = presenter2.activity;
                                // A missing or dead activity skips the dialog. A dialog that is
                                // still added is dismissed first, so the old one is not left open
                                // behind the new one.
                                if (activity != null && !AppUtilsKt.isActivityDead(activity)) {
                                    Fragment linkDialog = presenter2.presenter;
                                    if (linkDialog != null && linkDialog.isAdded()) {
                                        presenter2.presenter.dismiss();
                                    }
                                    androidx.fragment.app.FragmentManager supportFragmentManager = presenter2.activity.getSupportFragmentManager();
                                    if (supportFragmentManager != null) {
                                        presenter2.presenter = WebViewConsentDialog.show(supportFragmentManager,
                                                "https://company.example/privacy#targeted_ad");
                                    }
                                }
                                return;
                            }
                            presenter2.consentView.showPrivacyPage(presenter2.adsPreferencesPage);
                            return;
                        }
                        // Type 200 on the options page returns to the ads page.
                        presenter2.consentView.showCcpaPage(presenter2.adsPage);
                        return;
                    }
                    ConsentTracker consentTracker7 = presenter2.tracker;
                    ((AnalyticsEvent2) consentTracker7.newEvent(ConsentEvent.gdpr_ads_2_impression).build()).dispatchTo(consentTracker7.config);
                    return;
                case "CONSENT_PAGE_ADS_PREFERENCES":
                    if (pageType != 1) {
                        if (pageType != 100) {
                            if (pageType != 200) {
                                return;
                            }
                            // Worked values: with no extras or no opt_out key, z stays true and 1
                            // is recorded; opt_out "1" also records 1; any other value, such as
                            // "0", records -1. The same z is reported as option_state 1 or 0.
                            if (((ConsentPageRequest) obj).extras != null && ((ConsentPageRequest) obj).extras.getString("opt_out") != null) {
                                if (((ConsentPageRequest) obj).extras != null) {
                                    string = ((ConsentPageRequest) obj).extras.getString("opt_out");
                                }
                                z = "1".equals(string);
                            }
                            ConsentManager.getInstance().recordChoice("consent_ads", z ? 1 : -1);
                            presenter2.isShown = false;
                            ConsentTracker consentTracker6 = presenter2.tracker;
                            // The save event carries the ads state from getRegion, the option
                            // choice and the CCPA value, all read after the choice has been
                            // recorded.
                            AnalyticsEvent event = ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) ((AnalyticsEvent.AnalyticsEventBuilder) consentTracker6.newEvent(ConsentEvent.gdpr_save)
                                    .putEnumValue(ConsentParam.consent_ads_state, consentTracker6.getRegion()))
                                    .putEnumInt(ConsentParam.option_state, z ? 1 : 0))
                                    .putEnumValue(ConsentParam.consent_ccpa_state, consentTracker6.getCcpaValue())).build();
                            ((AnalyticsEvent2) event).dispatchTo(consentTracker6.config);
                            presenter2.dispose();
                            return;
                        }
                        // Type 100 on the preferences page goes back to the ads options page
                        // without saving.
                        presenter2.consentView.showGdprPage(presenter2.adsOptionsPage);
                        return;
                    }
                    ConsentTracker consentTracker8 = presenter2.tracker;
                    ((AnalyticsEvent2) consentTracker8.newEvent(ConsentEvent.gdpr_ads_3_impression).build()).dispatchTo(consentTracker8.config);
                    return;
                default:
                    return;
            }
        } else {
            // Link events open the link instead of navigating between pages
            if (((ConsentPageRequest) obj).extras != null) {
                // Reads the link from extras. A missing or empty link is ignored, and this branch
                // never changes the page.
                string = ((ConsentPageRequest) obj).extras.getString("link");
            }
            if (AppUtilsKt.isNotNullOrEmptyText(string)) {
                presenter2.tracker.onConsentLinkClick(string, consentPage.pageId);
            }
        }
    }

    /**
     * accept dereferences this view model in every page branch, so it must not be null.
     */
    public ConsentEventConsumer(ConsentViewModel consentViewModel) {
        this.presenter = consentViewModel;
    }
}
