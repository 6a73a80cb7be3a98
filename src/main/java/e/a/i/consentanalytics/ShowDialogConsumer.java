package e.a.i.consentanalytics;

import app.consent.browser.WebViewConsentDialog;

import s.m.a.h;

import u.b.a0.e_2;

/**
 * Ignores the consent value and always opens the web view dialog under the stored tag.
 */
public final class ShowDialogConsumer implements e_2<Boolean> {
    public final h fragmentManager;
    public final String tag;

    public ShowDialogConsumer(h fragmentManager, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    @Override
    public void accept(Boolean consent) {
        WebViewConsentDialog.show(fragmentManager, tag);
    }
}
