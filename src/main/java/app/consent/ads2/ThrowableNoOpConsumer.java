/*
 * Shared error consumer with an empty body, so any Throwable routed to it is dropped without
 * logging.
 */
package app.consent.ads2;

import io.reactivex.functions.Consumer;

public final class ThrowableNoOpConsumer implements Consumer<Throwable> {
    public static final ThrowableNoOpConsumer INSTANCE = new ThrowableNoOpConsumer();

    // Ignores the error.
    @Override
    public final void accept(Throwable value) {
    }
}
