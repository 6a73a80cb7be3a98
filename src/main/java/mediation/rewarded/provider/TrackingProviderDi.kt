package mediation.rewarded.provider

import com.app.ads.common.di.logger.core.LoggerDi
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import session.SessionTracker
import app.network.NetworkManager
import app.util.lazy.TimeProvider

/**
 * connectionManager is a plain constructor parameter and is not kept as a property.
 */
class TrackingProviderDi(
    connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    override val sessionTracker: SessionTracker,
    val applicationTracker: ApplicationStateSource,
    override val loggerDi: LoggerDi
) : ProviderDi {
    /**
     * These LoggerDi members are read through loggerDi on every access, so a change in loggerDi
     * shows up here.
     */
    override val adTracker: TimeProvider
        get() = loggerDi.adTracker
    override val eventPropertyProvider: EventPropertyProvider
        get() = loggerDi.eventPropertyProvider
    override val headerBidder: EventListener
        get() = loggerDi.headerBidder
}
