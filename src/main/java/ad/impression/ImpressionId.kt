/*
 * Identifies an impression and writes that identifier into analytics events.
 */
package ad.impression

import event.providers.EventPropertyProvider

interface ImpressionId : EventPropertyProvider {

    val id: String
}
