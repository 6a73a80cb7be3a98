package app.consent.browser;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

import u.b.a0.e_2;

/**
 * Accepts the headers result and does nothing with it; the url is kept unused.
 */
public final class IgnoreResultConsumer implements e_2 {
    public final String url;

    @Override
    public final void accept(Object headers) {

        Runnable closeCallback = ConsentBrowserActivity.onCloseCallback;
    }

    public IgnoreResultConsumer(String url) {
        this.url = url;
    }
}
