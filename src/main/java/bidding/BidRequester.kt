package bidding

import prebid.config.PreBidConfig
import ad.impression.ImpressionId
import u.b.s_2

/**
 * Public face of bidding: ask for a bid per impression and apply config updates.
 */
internal interface BidRequester {

    fun requestBid(impressionId: ImpressionId): s_2<BidResult>

    fun setConfig(config: PreBidConfig)
}
