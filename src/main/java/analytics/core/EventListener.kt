package analytics.core

import app.event.AnalyticsEvent

/**
 * Receives analytics events.
 */
interface EventListener {
    /**
     * Called by the Analytics hub for every event sent to it.
     */
    fun onEvent(event: AnalyticsEvent)
}
