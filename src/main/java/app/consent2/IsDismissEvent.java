/*
 * Passes only integers equal to 101; ConsentManager applies it to the foreground stream before
 * mapping to consent pages.
 */
package app.consent2;

public final class IsDismissEvent implements io.reactivex.functions.Predicate<Integer> {
    public static final IsDismissEvent INSTANCE = new IsDismissEvent();

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Integer obj) {
        return ((Integer) obj).intValue() == 101;
    }
}
