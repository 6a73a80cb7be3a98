/*
 * Consumer that accepts any Throwable and discards it; the shared INSTANCE avoids creating new
 * instances.
 */
package app.consent2;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer implements Consumer<Throwable> {
    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();

    @Override
    public final void accept(Throwable th) {
        // errors are ignored
    }
}
