/*
 * Reduces the session tracker's stream of session states to two app states, 101 for foreground and
 * 100 for background, and publishes each change through a subject. The init block subscribes once
 * for the tracker's lifetime and also logs every change. isInForeground reads the last stored
 * state, while observeForeground hands out the change stream, optionally starting with 101 when
 * the app is already in the foreground.
 */
package app.foreground

import android.app.Application
import ads.core.EasyAdsModule
import app.lifecycle.appstate.ApplicationStateSource
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import session.Session
import session.SessionTracker

internal class ForegroundTracker(
    application: Application,
    sessionTracker: SessionTracker
) : ApplicationStateSource {

    /**
     * flatMap merges the state streams of all sessions, so earlier sessions still feed in unless
     * their streams complete.
     */
    private object SessionStateMapper : Function<Session, Observable<Int>> {
        override fun apply(s: Session): Observable<Int> {
            return s.asObservable()
        }
    }

    /**
     * A PublishSubject holds no value, so subscribers receive only changes made after they
     * subscribe.
     */
    private val stateSubject: PublishSubject<Int> = PublishSubject.create()

    private object ForegroundLogger : Consumer<Int> {
        override fun accept(state: Int) {
            EasyAdsModule.d { "Foreground state: $state" }
        }
    }

    // 100 is the background state, 101 the foreground state
    private var state: Int = 100

    init {
        // Session states 101 and 103 put the app into the foreground state, all others into the background state.
        sessionTracker.observeSessions()
            .flatMap(SessionStateMapper)
            .doOnNext { sessionState ->
                if (sessionState == 101 || sessionState == 103) {
                    // Repeated foreground states emit 101 only once, and repeated background
                    // states emit 100 only once.
                    if (state != 101) {
                        state = 101
                        stateSubject.onNext(101)
                    }
                } else if (state != 100) {
                    state = 100
                    stateSubject.onNext(100)
                }
            }
            .subscribe()

        observeForeground(false)
            .doOnNext(ForegroundLogger)
            .subscribe()
    }

    override fun isInForeground(): Boolean = state == 101

    override fun observeForeground(skipCurrentValue: Boolean): Observable<Int> {
        return if (skipCurrentValue) {
            // In the foreground, skip(0) emits the seeded 101 first; in the background, skip(1)
            // drops it, leaving only later changes.
            stateSubject.startWith(101).skip(if (isInForeground()) 0 else 1.toLong())
        } else stateSubject
    }

}
