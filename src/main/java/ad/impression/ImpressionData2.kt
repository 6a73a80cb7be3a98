/*
 * Describes one ad impression: its revenue, timing, network, ad type, optional creative and
 * identifier. It can also write its properties into an analytics event.
 */
package ad.impression

import ads.session.AdType
import ads.session.AdNetwork
import event.providers.EventPropertyProvider

/**
 * Impression description
 */
interface ImpressionData2 : EventPropertyProvider {

    val revenue: Double

    val time: Long

    val loadTime: Long

    val network: AdNetwork

    val adType: AdType

    val creativeId: String?

    val id: ImpressionId
}
