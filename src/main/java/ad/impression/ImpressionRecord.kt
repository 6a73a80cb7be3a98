package ad.impression

import ads.session.AdFormat2
import ads.session.AdNetwork
import com.app.analytics.event.AnalyticsEvent

open class ImpressionRecord(
    override val adType: AdFormat2,
    override val id: ImpressionId,
    override val revenue: Double,
    override val time: Long,
    override val duration: Long,
    override val network: AdNetwork,
    val adUnit: String,
    override val creativeId: String? = null
) : ImpressionData2 {

    /**
     * Writes the id's own properties first, then network, ad unit, revenue and creative id; a null
     * creative id is sent as "unknown".
     */
    override fun fillEvent(eventBuilder: AnalyticsEvent.Builder) {
        id.fillEvent(eventBuilder)
        eventBuilder.property("networkName", network)
        eventBuilder.property("adunit", adUnit)
        eventBuilder.property("revenue", revenue)
        eventBuilder.property("creativeId", creativeId ?: "unknown")
    }
}
