/*
 * Plain holder of a parsed event map and an aggregation name set.
 */
package app.analytics.events

import app.event.EventInfo

internal class EventConfigImpl(
    override val eventInfoMap: Map<String, EventInfo>,
    override val eventsForAggregation: Set<String>
) : EventConfig
