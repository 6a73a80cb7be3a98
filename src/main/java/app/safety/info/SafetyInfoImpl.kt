/*
 * Data-class SafetyInfo whose fillEvent writes impression properties into an analytics event
 * builder.
 */
package app.safety.info

import ads.session.AdType
import ads.session.AdNetwork
import ad.impression.ImpressionId
import app.event.AnalyticsEvent

internal data class SafetyInfoImpl(
    override val id: ImpressionId,
    override val adType: AdType,
    override val creativeId: String,
    override val adNetwork: AdNetwork
) :
    SafetyInfo {

    /**
     * Lets the id add its own properties, then puts type, networkName and creativeId from the
     * other three fields.
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        id.fillEvent(eventBuilder)
        eventBuilder.putString("type", adType)
        eventBuilder.putString("networkName", adNetwork)
        eventBuilder.putString("creativeId", creativeId)
    }

}
