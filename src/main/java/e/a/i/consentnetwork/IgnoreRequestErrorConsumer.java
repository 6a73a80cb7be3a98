/*
 * Shared singleton RxJava consumer whose accept discards the throwable it receives, leaving
 * nothing recorded.
 */
package e.a.i.consentnetwork;

import io.reactivex.functions.Consumer;

/**
 * Ignores request failures.
 */
public final class IgnoreRequestErrorConsumer implements Consumer<Throwable> {
    public static final IgnoreRequestErrorConsumer INSTANCE = new IgnoreRequestErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
