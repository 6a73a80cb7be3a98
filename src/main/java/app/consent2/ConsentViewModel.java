package app.consent2;

import app.consent.browser.WebViewConsentDialog;
import e.a.i.consentpresenter.ConsentPresenter;
import app.consent3.ConsentTracker;
import app.util.AppUtilsKt;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.sort.puzzle.R;

import io.reactivex.functions.Consumer;

import u.b.m;
import u.b.y.a;

/**
 * Holds the consent pages and preference values, chooses the first page and routes page events.
 */
public class ConsentViewModel {
    public final e.i.a.a.e_2<Integer> statusCode;
    public final e.i.a.a.e_2<Boolean> hasAcceptedAll;
    public final e.i.a.a.e_2<Integer> regionCode;
    public final e.i.a.a.e_2<Integer> pendingCode;
    public final e.i.a.a.e_2<Boolean> canShowAds;
    public final e.i.a.a.e_2<Boolean> isSubjectToConsent;
    public final ConsentTracker tracker;
    public boolean isShown;
    public WebViewConsentDialog presenter;
    public a disposables;
    public ConsentPresenter consentView;
    public final ConsentPage easyPage;
    public final ConsentPage easyOptionsPage;
    public final ConsentPage adsPage;
    public final ConsentPage adsOptionsPage;
    public final ConsentPage adsPreferencesPage;
    public s.m.a.c activity;

    public ConsentViewModel(e.i.a.a.e_2 status, e.i.a.a.e_2 accepted, e.i.a.a.e_2 region, e.i.a.a.e_2 pending, e.i.a.a.e_2 canShowAds, e.i.a.a.e_2 isSubjectToConsent, ConsentTracker tracker) {
        this.statusCode = status;
        this.hasAcceptedAll = accepted;
        this.regionCode = region;
        this.pendingCode = pending;
        this.canShowAds = canShowAds;
        this.isSubjectToConsent = isSubjectToConsent;
        this.tracker = tracker;
        this.disposables = new a();
        // One builder variable is reused, so each page must be built before the next builder is
        // assigned.
        ConsentPage.Builder builder = ConsentPage.builder("CONSENT_PAGE_EASY");
        builder.page.kind = R.string.eb_consent_easy_title;
        builder.addText(R.string.eb_consent_easy_page_1);
        builder.page.sortOrder = R.string.eb_consent_accept;
        this.easyPage = builder.build();
        builder = ConsentPage.builder("CONSENT_PAGE_EASY_OPTIONS");
        builder.addText(R.string.eb_consent_easy_page_2);
        builder.page.sortOrder = R.string.eb_consent_close;
        this.easyOptionsPage = builder.build();
        builder = ConsentPage.builder("CONSENT_PAGE_ADS");
        builder.page.kind = R.string.eb_consent_ads_title;
        builder.addText(R.string.eb_consent_ads_page_1);
        builder.page.sortOrder = R.string.eb_consent_accept;
        this.adsPage = builder.build();
        builder = ConsentPage.builder("CONSENT_PAGE_ADS_OPTIONS");
        builder.page.kind = R.string.eb_consent_ads_title;
        builder.addText(R.string.eb_consent_ads_options_page);
        ConsentPage page = builder.page;
        page.sortOrder = R.string.eb_consent_ads_preferences_title;
        page.learnMoreId = R.string.eb_consent_learn_more;
        page.layoutId = R.string.eb_consent_back;
        this.adsOptionsPage = builder.build();
        builder = ConsentPage.builder("CONSENT_PAGE_ADS_PREFERENCES");
        builder.page.kind = R.string.eb_consent_ads_preferences_title;
        builder.addText(R.string.eb_consent_ads_preferences_page_1);
        page = builder.page;
        page.buttonCount = R.string.eb_consent_ads_preferences_page_2;
        page.iconId = R.string.eb_consent_ads_preferences_switch;
        page.sortOrder = R.string.eb_consent_back;
        page.layoutId = R.string.eb_consent_save_exit;
        // The preferences switch starts unchecked.
        page.required = false;
        this.adsPreferencesPage = builder.build();
    }

    /**
     * True only when status is 1, not everything has been accepted, and the pending code is 0.
     */
    public final boolean needsConsent() {
        return ((Integer) ((e.i.a.a.f) this.statusCode).b()).intValue() == 1
                && !(Boolean) ((e.i.a.a.f) this.hasAcceptedAll).b()
                && ((Integer) ((e.i.a.a.f) this.pendingCode).b()).intValue() == 0;
    }

    public void dispose() {
        this.disposables.d();
        // Throws if called before attachView has set consentView.
        this.consentView.dismiss();
    }

    public void attachView(s.m.a.c act, ConsentPresenter presenter) {
        // Nothing is bound when the activity is already dead.
        if (AppUtilsKt.isActivityDead(act)) {
            return;
        }
        this.activity = act;
        this.consentView = presenter;
        a disposables = this.disposables;
        m pageEvents = presenter.pageEvents;
        ConsentEventConsumer eventConsumer = new ConsentEventConsumer(this);
        Consumer<Object> consumer = u.b.b0.b.a.d;
        u.b.a0.a action = u.b.b0.b.a.c;
        // Page events are handled by the event consumer; later errors are ignored so the
        // subscription does not end with an error.
        disposables.b(pageEvents.m(eventConsumer, consumer, action, action).m(consumer, ErrorIgnoringConsumer.INSTANCE, action, action).F());
        // Region code 0 shows the easy page; otherwise the ads page is shown only if consent is
        // needed, the user is subject to consent, or the dialog was already shown.
        if (((Integer) ((e.i.a.a.f) this.regionCode).b()).intValue() == 0) {
            this.consentView.showSettingsPage(this.easyPage);
        } else if (needsConsent() || (Boolean) ((e.i.a.a.f) this.isSubjectToConsent).b() || this.isShown) {
            this.consentView.showCcpaPage(this.adsPage);
        }
    }
}
