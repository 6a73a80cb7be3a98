package app.consent2;

import app.sdk.lifecycle.session.Session;

/**
 * Passes only sessions whose state equals 101, which starts consent startup.
 */
public final class IsDismissedState implements u.b.a0.k {
    public static final IsDismissedState INSTANCE = new IsDismissedState();

    @Override // u.b.a0.k
    public final boolean test(Object obj) {
        return ((Session) obj).getState() == 101;
    }
}
