package app.consent2;

/**
 * Passes only foreground stream values equal to 101.
 */
public final class IsDismissEvent implements u.b.a0.k {
    public static final IsDismissEvent INSTANCE = new IsDismissEvent();

    @Override // u.b.a0.k
    public final boolean test(Object obj) {
        return ((Integer) obj).intValue() == 101;
    }
}
