/*
 * Holds six reactive preferences describing consent state and builds five fixed consent pages.
 * attachView subscribes to the presenter's page events through ConsentEventConsumer, keeps that
 * subscription in a CompositeDisposable, and uses the stored preferences to choose the first page
 * to show. dispose clears the subscriptions and dismisses the view, so attachView must have run
 * first.
 */
package app.consent2;

import com.f2prateek.rx.preferences2.Preference;

import app.consent.browser.WebViewConsentDialog;
import e.a.i.consentpresenter.ConsentPresenter;
import app.consent3.ConsentTracker;
import app.util.AppUtilsKt;

import com.lorrafen.consent.model.ConsentPage;
import com.lorrafen.sort.puzzle.R;

import io.reactivex.functions.Consumer;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class ConsentViewModel {
    public final com.f2prateek.rx.preferences2.Preference<Integer> statusCode;
    public final com.f2prateek.rx.preferences2.Preference<Boolean> hasAcceptedAll;
    public final com.f2prateek.rx.preferences2.Preference<Integer> regionCode;
    public final com.f2prateek.rx.preferences2.Preference<Integer> pendingCode;
    public final com.f2prateek.rx.preferences2.Preference<Boolean> canShowAds;
    public final com.f2prateek.rx.preferences2.Preference<Boolean> isSubjectToConsent;
    public final ConsentTracker tracker;
    /**
     * Read by attachView as one of the conditions for showing the ads page.
     */
    public boolean isShown;
    public WebViewConsentDialog presenter;
    public CompositeDisposable disposables;
    public ConsentPresenter consentView;
    public final ConsentPage easyPage;
    public final ConsentPage easyOptionsPage;
    public final ConsentPage adsPage;
    public final ConsentPage adsOptionsPage;
    public final ConsentPage adsPreferencesPage;
    public androidx.fragment.app.FragmentActivity activity;

    public ConsentViewModel(com.f2prateek.rx.preferences2.Preference status, com.f2prateek.rx.preferences2.Preference accepted, com.f2prateek.rx.preferences2.Preference region, com.f2prateek.rx.preferences2.Preference pending, com.f2prateek.rx.preferences2.Preference canShowAds, com.f2prateek.rx.preferences2.Preference isSubjectToConsent, ConsentTracker tracker) {
        this.statusCode = status;
        this.hasAcceptedAll = accepted;
        this.regionCode = region;
        this.pendingCode = pending;
        this.canShowAds = canShowAds;
        this.isSubjectToConsent = isSubjectToConsent;
        this.tracker = tracker;
        this.disposables = new CompositeDisposable();
        // Each builder sets string resource ids in the page's fields, which bindPage treats as
        // title, button, switch and notes texts when they are above zero. The easy options page
        // sets no title, matching bindPage hiding tvTitle for that page.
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
        // The preferences switch starts unchecked, and an unchanged page sends "0" as opt_out on a
        // negative tap.
        page.required = false;
        this.adsPreferencesPage = builder.build();
    }

    /**
     * True only when the status is 1, not everything has been accepted and the pending code is 0;
     * for example status 1, not accepted and pending 2 gives false.
     */
    public final boolean needsConsent() {
        return ((Integer) ((Preference) this.statusCode).get()).intValue() == 1
                && !(Boolean) ((Preference) this.hasAcceptedAll).get()
                && ((Integer) ((Preference) this.pendingCode).get()).intValue() == 0;
    }

    public void dispose() {
        this.disposables.clear();
        this.consentView.dismiss();
    }

    public void attachView(androidx.fragment.app.FragmentActivity act, ConsentPresenter presenter) {
        // For a dead activity nothing is stored, subscribed or shown.
        if (AppUtilsKt.isActivityDead(act)) {
            return;
        }
        this.activity = act;
        this.consentView = presenter;
        CompositeDisposable disposables = this.disposables;
        Observable pageEvents = presenter.pageEvents;
        ConsentEventConsumer eventConsumer = new ConsentEventConsumer(this);
        // Page events go to ConsentEventConsumer, and errors also pass through
        // ErrorIgnoringConsumer; the disposable is kept so that dispose can clear it.
        disposables.add(pageEvents.doOnNext(eventConsumer).doOnError(ErrorIgnoringConsumer.INSTANCE).subscribe());
        // Region 0 always shows the easy page. Otherwise the ads page appears when consent is
        // needed, the user is subject to consent, or isShown is set, and no page is shown in any
        // other case.
        if (((Integer) ((Preference) this.regionCode).get()).intValue() == 0) {
            this.consentView.showSettingsPage(this.easyPage);
        } else if (needsConsent() || (Boolean) ((Preference) this.isSubjectToConsent).get() || this.isShown) {
            this.consentView.showCcpaPage(this.adsPage);
        }
    }
}
