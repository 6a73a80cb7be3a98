package app.consent2;

/**
 * Swallows stream errors so a failure does not reach the default error handler.
 */
public final class ErrorIgnoringConsumer implements u.b.a0.e_2 {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override // u.b.a0.e_2
    public final void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
