/*
 * An impression identifier whose random UUID string is generated once at construction; equality
 * stays the default identity.
 */
package ad.impression

import app.event.AnalyticsEvent
import java.util.UUID

class UuidImpressionId : ImpressionId {

    override val id: String = UUID.randomUUID().toString()

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        eventBuilder.putString("impression_id", id)
    }

    override fun toString(): String = "id=$id"
}
