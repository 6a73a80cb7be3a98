package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Drops errors so they do not reach the global error handler.
 */
public final class DiscardErrorConsumer implements e_2<Throwable> {
    public static final DiscardErrorConsumer INSTANCE = new DiscardErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
