/*
 * Declares mapping an event-name set to integers and looking up per-name indexes.
 */
package app.analytics.aggregation

public interface EventAggregator {

    public fun aggregate(events: Set<String>): Map<String, Int>

    public fun getEventIndex(eventName: String): Int
}
