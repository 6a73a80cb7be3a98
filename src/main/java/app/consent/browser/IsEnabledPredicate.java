/*
 * Maps an Integer applies value to a Boolean that is true only for 1, so 0, 2 and any other value
 * give false. The shared INSTANCE is reused.
 */
package app.consent.browser;

import com.lorrafen.consent.browser.ConsentBrowserActivity;

import io.reactivex.functions.Function;

public final class IsEnabledPredicate implements Function {
    public static final IsEnabledPredicate INSTANCE = new IsEnabledPredicate();

    @Override
    public final Object apply(Object state) {
        Integer applies = (Integer) state;
        Runnable closeCallback = ConsentBrowserActivity.onCloseCallback;
        return applies.intValue() == 1;
    }
}
