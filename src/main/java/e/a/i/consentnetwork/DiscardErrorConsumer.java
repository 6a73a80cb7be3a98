/*
 * Shared RxJava error consumer that drops every throwable, so passing it as an error handler ends
 * the failure there.
 */
package e.a.i.consentnetwork;

import io.reactivex.functions.Consumer;

public final class DiscardErrorConsumer implements Consumer<Throwable> {
    public static final DiscardErrorConsumer INSTANCE = new DiscardErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
