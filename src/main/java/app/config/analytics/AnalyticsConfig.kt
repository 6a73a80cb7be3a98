package app.config.analytics

import analytics.core.Analytics
import analytics.core.EventListener
import event.providers.EventPropertyProvider

/**
 * The listener defaults to the shared Analytics object when none is given.
 */
class AnalyticsConfig(
        val commonInfo: EventPropertyProvider,
        val analytics: EventListener = Analytics
)
