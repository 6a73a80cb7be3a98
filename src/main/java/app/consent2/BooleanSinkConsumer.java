/*
 * Casts each received value to Boolean and discards it; ConsentManager.trySendConsent puts it on
 * the connectivity stream before the refresh step.
 */
package app.consent2;

public final class BooleanSinkConsumer implements io.reactivex.functions.Consumer {
    public static final BooleanSinkConsumer INSTANCE = new BooleanSinkConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
