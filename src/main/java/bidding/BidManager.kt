/*
 * Contract for bid managers: config updates, bid requests and destruction.
 */
package bidding

import prebid.config.PreBidConfig
import ad.impression.ImpressionId
import io.reactivex.Single

internal interface BidManager {

    fun setConfig(value: PreBidConfig)

    fun destroy()

    fun requestBid(impressionId: ImpressionId): Single<BidResult>
}
