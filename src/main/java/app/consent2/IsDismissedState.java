/*
 * Passes only sessions in STARTED state, so ConsentManager runs its state refresh and possible
 * consent startup once per started session.
 */
package app.consent2;

import session.Session;
import session.SessionState;

public final class IsDismissedState implements io.reactivex.functions.Predicate {
    public static final IsDismissedState INSTANCE = new IsDismissedState();

    @Override // io.reactivex.functions.Predicate
    public final boolean test(Object obj) {
        return ((Session) obj).getState() == SessionState.STARTED;
    }
}
