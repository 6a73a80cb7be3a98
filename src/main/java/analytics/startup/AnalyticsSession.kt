package analytics.startup

import analytics.core.EventListener
import app.consent2.ConsentManager
import e.a.identity.AppIdentity
import app.lifecycle.SessionTracker
import app.network.NetworkManager
import android.content.Context
import io.reactivex.subjects.BehaviorSubject
import serverevents.config.ServerEventsConfig
import serverevents.web.ServerEventsService

/**
 * Holds the components that fetch server events once consent is given.
 */
class AnalyticsSession(
    context: Context,
    connectionManager: NetworkManager,
    consent: ConsentManager,
    val sessionTracker: SessionTracker,
    val identification: AppIdentity,
    val analytics: EventListener,
    val requestManager: ServerEventsService = ServerEventsService(context, connectionManager),
) {

    /**
     * Keeps the latest config, so ConfigMapper gets it even if it arrived earlier.
     */
    val configSubject = BehaviorSubject.create<ServerEventsConfig>()


    init {
        // Startup runs at most once, on the first consent grant; later grants or revokes are
        // ignored.
        consent.observeConsentNeeded()
            .filter(ConsentFilter)
            .firstOrError()
            .doOnSuccess(StartupSubscriber(this))
            .subscribe()
    }
}
