/*
 * Bundles the startup chain's collaborators and starts that chain in its constructor: the first
 * true from the consent stream hands this session to StartupSubscriber, which loads and dispatches
 * events each time the session becomes active.
 */
package analytics.startup

import analytics.core.EventListener
import app.consent2.ConsentManager
import e.a.identity.AppIdentity
import session.SessionTracker
import app.network.NetworkManager
import android.content.Context
import io.reactivex.subjects.BehaviorSubject
import serverevents.config.ServerEventsConfig
import serverevents.web.ServerEventsService

/**
 * Holds the components that fetch server events once consent is given.
 */
internal class AnalyticsSession(
    context: Context,
    connectionManager: NetworkManager,
    consent: ConsentManager,
    val sessionTracker: SessionTracker,
    val identification: AppIdentity,
    val analytics: EventListener,
    val requestManager: ServerEventsService = ServerEventsService(context, connectionManager),
) {

    /**
     * ConfigMapper waits on this subject, so events load only after a config is emitted here.
     */
    val configSubject = BehaviorSubject.create<ServerEventsConfig>()


    init {
        consent.observeConsentNeeded()
            .filter(ConsentFilter)
            .firstOrError()
            .doOnSuccess(StartupSubscriber(this))
            .subscribe()
    }
}
