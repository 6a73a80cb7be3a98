/*
 * Casts each received value to Boolean and keeps nothing; ConsentManager.observeConsentNeeded uses
 * it as a pass-through doOnNext step.
 */
package app.consent2;

public final class BooleanDiscardConsumer implements io.reactivex.functions.Consumer {
    public static final BooleanDiscardConsumer INSTANCE = new BooleanDiscardConsumer();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
    }
}
