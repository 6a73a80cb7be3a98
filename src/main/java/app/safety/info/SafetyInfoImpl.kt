package app.safety.info

import app.sdk.ads.AdFormat
import ads.session.AdNetwork
import ad.impression.ImpressionId
import app.sdk.analytics.event.AnalyticsEvent

internal data class SafetyInfoImpl(
    override val id: ImpressionId,
    override val adType: AdFormat,
    override val creativeId: String,
    override val adNetwork: AdNetwork
) :
    SafetyInfo {

    /**
     * Writes the impression id properties first, then the ad type, network name and creative id.
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.Builder) {
        id.fillEvent(eventBuilder)
        eventBuilder.addProperty("type", adType)
        eventBuilder.addProperty("networkName", adNetwork)
        eventBuilder.addProperty("creativeId", creativeId)
    }

}
