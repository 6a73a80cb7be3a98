package e.a.i.consentpresenter;

import u.b.a0.e_2;

/**
 * Error consumer that drops every throwable, so a failing subscription does not reach the global
 * error handler.
 */
public final class IgnoreErrorConsumer implements e_2<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public void accept(Throwable throwable) {
        // do nothing
    }
}
