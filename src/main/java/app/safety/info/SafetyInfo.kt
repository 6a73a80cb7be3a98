/*
 * Identifies one ad impression by id, type, creative and network, and can fill an event builder.
 */
package app.safety.info

import ads.session.AdType
import ads.session.AdNetwork
import ad.impression.ImpressionId
import event.providers.EventPropertyProvider

interface SafetyInfo : EventPropertyProvider {
    val id: ImpressionId
    val adType: AdType
    val creativeId: String
    val adNetwork: AdNetwork
}
