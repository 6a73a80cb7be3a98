package e.a.i.consentnetwork;

import u.b.a0.e_2;

/**
 * Ignores request failures.
 */
public final class IgnoreRequestErrorConsumer implements e_2<Throwable> {
    /**
     * Swallows request errors so the chain completes without an error callback.
     */
    public static final IgnoreRequestErrorConsumer INSTANCE = new IgnoreRequestErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
