/*
 * Plain value holder for one impression, with an extra ad unit field; its fillEvent writes the
 * identifier and the reporting fields into an event.
 */
package ad.impression

import ads.session.AdType
import ads.session.AdNetwork
import app.event.AnalyticsEvent

open class ImpressionRecord(
    override val adType: AdType,
    override val id: ImpressionId,
    override val revenue: Double,
    override val time: Long,
    override val loadTime: Long,
    override val network: AdNetwork,
    val adUnit: String,
    override val creativeId: String? = null
) : ImpressionData2 {

    override fun fillEvent(eventBuilder: AnalyticsEvent.AnalyticsEventBuilder) {
        // The identifier writes its own properties first, then this record adds network, ad unit,
        // revenue and creative.
        id.fillEvent(eventBuilder)
        eventBuilder.putString("networkName", network)
        eventBuilder.putString("adunit", adUnit)
        eventBuilder.putString("revenue", revenue)
        // A null creativeId is sent as the literal "unknown", so the key is always present.
        eventBuilder.putString("creativeId", creativeId ?: "unknown")
    }
}
