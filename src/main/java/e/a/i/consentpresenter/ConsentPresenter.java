/*
 * Abstract presenter with one show method per consent page kind plus dismiss. Subclasses either
 * display the pages or report them. The per-instance pageEvents subject publishes page requests,
 * and observers receive only the events emitted after they subscribe.
 */
package e.a.i.consentpresenter;

import com.lorrafen.consent.model.ConsentPage;

import app.consent.model.ConsentPageRequest;

public abstract class ConsentPresenter {
    public final io.reactivex.subjects.PublishSubject<ConsentPageRequest> pageEvents = io.reactivex.subjects.PublishSubject.create();

    public abstract void showGdprPage(ConsentPage consentPage);
    public abstract void showCcpaPage(ConsentPage consentPage);
    public abstract void showTermsPage(ConsentPage consentPage);
    public abstract void showPrivacyPage(ConsentPage consentPage);
    public abstract void showSettingsPage(ConsentPage consentPage);

    public abstract void dismiss();
}
