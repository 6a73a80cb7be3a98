/*
 * Holds an event's routing metadata. Each getter returns the value given to the constructor, and
 * equals, hashCode and toString are all based on the six fields.
 */
package app.event

import app.util.isNotNullOrEmpty

class EventInfo2(
  private val services: Set<String>,
  private val adjustToken: String?,
  private val gdprEvent: Boolean,
  private val aggregate: Boolean,
  private val immediate: Boolean,
  private val adEvent: Boolean
) : EventInfo {

  override fun isImmediate(): Boolean = immediate

  override fun getAdjustToken(): String? = adjustToken

  override fun getServices(): Set<String> = services

  override fun isGdprEvent(): Boolean = gdprEvent

  override fun isAggregate(): Boolean = aggregate

  override fun isAdEvent(): Boolean = adEvent

  override fun hasAdjustToken() = isNotNullOrEmpty(getAdjustToken())

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Services are compared with Set equality, so two sets holding the same names are equal
    // whatever their iteration order.
    return other is EventInfo2 &&
      services == other.services &&
      adjustToken == other.adjustToken &&
      gdprEvent == other.gdprEvent &&
      aggregate == other.aggregate &&
      immediate == other.immediate &&
      adEvent == other.adEvent
  }

  override fun hashCode(): Int {
    var result = services.hashCode()
    // Kotlin's nullable hashCode gives 0 for a null token, so a missing token adds nothing to the
    // hash and does not throw.
    result = 31 * result + adjustToken.hashCode()
    // Each flag adds 1 or 0 before the next multiply by 31, so field order matters. For example,
    // with empty services (hash 0), a null token and all four flags true, the steps give 0, 1, 32,
    // 993 and finally 30784.
    result = 31 * result + (if (gdprEvent) 1 else 0)
    result = 31 * result + (if (aggregate) 1 else 0)
    result = 31 * result + (if (immediate) 1 else 0)
    result = 31 * result + (if (adEvent) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "EventInfoImpl(services=" +
      "$services, adjustToken=$adjustToken, gdprEvent=$gdprEvent" +
      ", aggregate=$aggregate, immediate=$immediate, adEvent=$adEvent)"
  }
}
