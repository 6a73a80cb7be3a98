/*
 * Public contract for whether a format may show for a bid type, and which network settings apply.
 */
package e.a.a.config

import ads.session.AdType
import ads.session.AdNetwork
import ads.session.BidType

interface AdsController {
    fun canShow(format: AdType, type: BidType): Boolean
    fun getSettings(): AdNetwork
}
