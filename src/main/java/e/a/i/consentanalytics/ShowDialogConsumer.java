/*
 * An RxJava consumer that shows the web-view consent dialog, using the fragment manager and tag
 * given at construction, on each boolean it receives; the boolean itself is ignored.
 */
package e.a.i.consentanalytics;

import app.consent.browser.WebViewConsentDialog;

import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

public final class ShowDialogConsumer implements Consumer<Boolean> {
    public final FragmentManager fragmentManager;
    public final String tag;

    public ShowDialogConsumer(FragmentManager fragmentManager
, String tag) {
        this.fragmentManager = fragmentManager;
        this.tag = tag;
    }

    @Override
    public void accept(Boolean consent) {
        WebViewConsentDialog.show(fragmentManager, tag);
    }
}
