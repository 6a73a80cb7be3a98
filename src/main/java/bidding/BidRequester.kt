/*
 * What callers use to get a bid for an impression and to push config changes.
 */
package bidding

import prebid.config.PreBidConfig
import ad.impression.ImpressionId
import io.reactivex.Single

internal interface BidRequester {

    fun requestBid(impressionId: ImpressionId): Single<BidResult>

    fun setConfig(config: PreBidConfig)
}
