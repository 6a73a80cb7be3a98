/*
 * Describes how an event is routed: its target services, an optional adjustToken, and flags for
 * GDPR, aggregation, immediate sending and ad events.
 */
package app.event

interface EventInfo {

  fun getServices(): Set<String>

  fun getAdjustToken(): String?

  fun isGdprEvent(): Boolean

  fun isImmediate(): Boolean

  fun isAggregate(): Boolean

  fun isAdEvent(): Boolean

  fun hasAdjustToken(): Boolean
}
