package session.listener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import session.Session;

/**
 * Maps a session to its state stream that reports each state to Unity.
 */
public final class SessionMapper implements Function<Session, Observable<Integer>> {

    public static final SessionMapper INSTANCE = new SessionMapper();

    @Override
    public final Observable<Integer> apply(Session session) {
        // Each state is sent to Unity as a side effect while passing through unchanged.
        return session.asObservable()
                .doOnNext(new SessionStateListener(session));
    }
}
