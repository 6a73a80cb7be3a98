package e.a.i.consentpresenter;

import com.lorrafen.consent.model.ConsentPage;

import app.consent.model.ConsentPageRequest;

public abstract class ConsentPresenter {
    /**
     * Every page request is pushed here; subclasses emit into it and subscribers observe page
     * changes.
     */
    public final u.b.g0.c<ConsentPageRequest> pageEvents = new u.b.g0.c<>();

    public abstract void showGdprPage(ConsentPage consentPage);
    public abstract void showCcpaPage(ConsentPage consentPage);
    public abstract void showTermsPage(ConsentPage consentPage);
    public abstract void showPrivacyPage(ConsentPage consentPage);
    public abstract void showSettingsPage(ConsentPage consentPage);

    public abstract void dismiss();
}
