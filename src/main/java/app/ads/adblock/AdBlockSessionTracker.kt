/*
 * After the MoPub wrapper's initialization completes, each session emitted by the session tracker
 * starts its own pipeline. That pipeline combines the session's state with the distinct values
 * from ProxyListenerSubscriber. Each time the combined check is true and the network is available,
 * the logger reports a detection.
 */
package app.ads.adblock

import app.ads.mediation.MoPubWrapper
import app.ads.mediation.ProxyListenerSubscriber
import analytics.ets.connection.ConnectionStatus
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import session.Session
import session.SessionTracker

internal class AdBlockSessionTracker(
    moPubWrapper: MoPubWrapper,
    sessionTracker: SessionTracker,
    internal val config: ConnectionStatus,
    internal val logger: AdBlockLogger
) {

    private var trackingDisposable: Disposable? = null

    init {
        /**
         * Once the MoPub wrapper completes, start tracking for every new session.
         */
        moPubWrapper.initialization
            .andThen(sessionTracker.observeSessions())
            .doOnNext(FunctionConsumer(this::startTracking))
            .subscribe()
    }

    private fun startTracking(session: Session) {
        // Disposing the previous pipeline first keeps only the latest session's pipeline active,
        // so older sessions can't report duplicate detections.
        trackingDisposable?.dispose()

        trackingDisposable =
            Observable.combineLatest(
                session.asObservable(),
                Observable.create(ProxyListenerSubscriber.instance).distinctUntilChanged(),
                ScreenStateCombiner
            )
            .filter(ShouldTrackPredicate(this))
            .doOnNext(LoggingConsumer(this))
            .subscribe()
    }
}
