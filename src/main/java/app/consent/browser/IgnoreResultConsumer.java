/*
 * Consumer that receives a value and takes no action with it. It keeps the URL it was created with
 * in a public field.
 */
package app.consent.browser;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

import io.reactivex.functions.Consumer;

public final class IgnoreResultConsumer implements Consumer {
    public final String url;

    @Override
    public final void accept(Object headers) {

        Runnable closeCallback = ConsentBrowserActivity.onCloseCallback;
    }

    public IgnoreResultConsumer(String url) {
        this.url = url;
    }
}
