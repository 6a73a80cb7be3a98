package mediation.rewarded.provider

import com.app.ads.common.di.logger.core.LoggerDi
import session.SessionTracker

/**
 * Extends LoggerDi and also exposes a loggerDi, so implementations can forward LoggerDi members to
 * it.
 */
interface ProviderDi : LoggerDi {
    val loggerDi: LoggerDi
    val sessionTracker: SessionTracker
}
