/*
 * Obtains a rewarded bid from BidMachine for AbstractBidAdapter. loadBidInternal starts one
 * RewardedRequest whose RewardedRequestListener completes the Single. parseBid converts the
 * finished request into a Bid priced from its auction result, with the MoPub keywords after
 * applyPriceFloor as payload.
 */
package app.bidmachine.rewarded2

import ads.session.AdType
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import app.bid.adapter.applyPriceFloor
import io.bidmachine.BidMachineFetcher
import io.bidmachine.rewarded.RewardedRequest
import io.reactivex.Single

internal class RewardedAdapter(
        private val provider: RewardedProvider
): AbstractBidAdapter<RewardedRequest>(AdType.REWARDED) {

    override val config: AdConfig
        get() = provider

    override fun loadBidInternal(): Single<RewardedRequest> {
        return Single.create { emitter ->
            val request = RewardedRequest.Builder()
                    .setListener(RewardedRequestListener(emitter))
                    .build()

            // The Single stays pending until the listener hears success, failure or expiry for
            // this request.
            request.request(provider.context)
        }
    }

    override fun parseBid(result: RewardedRequest): Bid {
        val requestParams = BidMachineFetcher.fetch(result)
        val priceString = BidMachineFetcher.MoPub.toKeywords(requestParams.orEmpty())
        // Without an auction result or price, the bid price is 0.
        val price = result.auctionResult?.price?.toFloat() ?: 0.0f
        val newPostBid = applyPriceFloor(priceString, adType, provider.cacheKeyPrefix)
        val conversionMessage = "$adNetwork-$adType. Bid conversion: $priceString->$newPostBid"
        return Bid(
            network = adNetwork,
            adapterId = id,
            price = price,
            payload = newPostBid
        )
    }
}
