package bidding

import prebid.config.PreBidConfig
import ad.impression.ImpressionId
import u.b.s_2

/**
 * Contract for one ad format's bidding: take a bid per impression and stop on destroy.
 */
internal interface BidManager {

    fun setConfig(value: PreBidConfig)

    fun destroy()

    fun requestBid(impressionId: ImpressionId): s_2<BidResult>
}
