/*
 * Dependency contract that extends EventConfig with a logger configuration and a session tracker.
 */
package mediation.rewarded.provider

import app.ads.rewarded.tracking.deps.EventConfig
import session.SessionTracker

interface ProviderDi : EventConfig {
    val loggerDi: EventConfig
    val sessionTracker: SessionTracker
}
