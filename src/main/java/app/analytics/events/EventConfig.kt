package app.analytics.events

import app.event.EventInfo

/**
 * Events configuration for analytics sdk.
 * Contains event list to transfer to various destinations.
 */
internal interface EventConfig {

    /**
     * Map of [EventInfo] with event name key.
     */
    val eventInfoMap: Map<String, EventInfo>

    /**
     * Names of events whose aggregate column equals "1", in CSV order.
     */
    val eventsForAggregation: Set<String>

    companion object {
        const val version: Int = 0
    }
}
