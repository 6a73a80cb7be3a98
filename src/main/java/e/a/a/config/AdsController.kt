package e.a.a.config

import ads.session.AdFormat2
import ads.session.AdNetwork
import ads.session.BidType

interface AdsController {
    /**
     * Tells whether an ad of the given format may be shown for the given bid type.
     */
    fun canShow(format: AdFormat2, type: BidType): Boolean
    fun getSettings(): AdNetwork
}
