/*
 * An impression identifier with a caller-supplied string and value equality on that string.
 */
package ad.impression

import app.event.AnalyticsEvent

class StaticImpressionId(
    override val id: String
) : ImpressionId {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("impression_id", id)
    }

    /**
     * Two instances with the same id string are equal and hash alike, so they work as matching map
     * keys.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other is StaticImpressionId -> id == other.id
        else -> false
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "id=$id"
}
