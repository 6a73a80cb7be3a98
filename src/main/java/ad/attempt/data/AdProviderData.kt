/*
 * Records one provider's attempt result: network, CPM, timestamps, success flag and optional issue
 * text.
 */
package ad.attempt.data

import ads.session.AdNetwork
import ads.session.BidType

data class AdProviderData(
    val adProvider: BidType,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val isSuccess: Boolean,
    val issue: String?
) {
    /**
     * Defaults describe a failed, unpriced attempt on an UNKNOWN network with zero timestamps.
     */
    class Builder(val adProvider: BidType) {
        var cpm = 0.0
        var adNetwork = AdNetwork.UNKNOWN
        var startTimestamp = 0L
        var endTimestamp = 0L
        var isSuccess = false
        var issue: String? = null
    }
}
