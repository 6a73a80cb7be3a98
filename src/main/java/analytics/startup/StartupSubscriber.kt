package analytics.startup

import io.reactivex.functions.Consumer

/**
 * Waits for an active session, then fetches the config and starts work when it is enabled.
 */
internal class StartupSubscriber(private val session: AnalyticsSession) : Consumer<Boolean> {

    override fun accept(t: Boolean) {
        // Waits for the identity step to complete, then reacts to each foreground event.
        val analyticsConfigStartup = session.identification.getAdInfoId()
            .ignoreElement()
            .doOnComplete(NoOpAction)
            .andThen(session.sessionTracker.observeInForeground())
            .filter(IsActiveFilter)
            .doOnNext(ResultLogger)
            .flatMapSingle(ConfigMapper(session))
            .doOnNext(ConfigLogConsumer)
            .filter(EnabledConfigFilter)
            .doOnNext(ConnectedConfigSubscriber(session))

        // Runs for as long as onEnterForeground emits, and the subscription is never disposed.
        analyticsConfigStartup.subscribe()
    }
}
