package ads.session

import analytics.core.EventListener

/**
 * Holder for analytics component.
 */
class AnalyticsHolder(val analytics: EventListener)
