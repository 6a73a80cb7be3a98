/*
 * Builds a ProviderDi from separately supplied trackers and takes its calendar, commonInfo and
 * analytics from loggerDi.
 */
package mediation.rewarded.provider

import app.ads.rewarded.tracking.deps.EventConfig
import analytics.core.EventListener
import event.providers.EventPropertyProvider
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import session.SessionTracker
import app.network.NetworkManager
import app.util.lazy.TimeProvider

class TrackingProviderDi(
    connectionManager: NetworkManager,
    val activityTracker: ActivityTracker,
    override val sessionTracker: SessionTracker,
    val applicationTracker: ApplicationStateSource,
    override val loggerDi: EventConfig
) : ProviderDi {
    /**
     * These three EventConfig members are read from loggerDi on each access, so this class and
     * loggerDi always return the same calendar, property provider and listener.
     */
    override val calendar: TimeProvider
        get() = loggerDi.calendar
    override val commonInfo: EventPropertyProvider
        get() = loggerDi.commonInfo
    override val analytics: EventListener
        get() = loggerDi.analytics
}
