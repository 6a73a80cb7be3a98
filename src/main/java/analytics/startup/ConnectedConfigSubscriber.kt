/*
 * For each enabled config, starts a fresh load of server events; a failed load is logged and
 * replaced by an empty list, and the resulting list goes to EventsDispatcher.
 */
package analytics.startup

import analytics.module.AnalyticsModule
import io.reactivex.functions.Consumer
import serverevents.config.ServerEventsConfig

/**
 * Loads server events and dispatches them to analytics.
 */
internal class ConnectedConfigSubscriber(val session: AnalyticsSession) :
    Consumer<ServerEventsConfig> {

    override fun accept(t: ServerEventsConfig) {
        AnalyticsModule.d { "Starting work" }
        val requestManager = session.requestManager
        val analyticsData = requestManager.loadEvents()
            .doOnError(ErrorLogConsumer)
            .onErrorReturn(EmptyListMapper)
            .doOnSuccess(EventsDispatcher(this))

        analyticsData.subscribe()
    }
}
