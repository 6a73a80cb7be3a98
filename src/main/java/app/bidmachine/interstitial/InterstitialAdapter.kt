/*
 * Obtains an interstitial bid from BidMachine for AbstractBidAdapter. loadBidInternal wraps one
 * InterstitialRequest in a Single that InterstitialRequestListener completes. parseBid turns the
 * successful request into a Bid whose payload is the MoPub keyword string after applyPriceFloor.
 */
package app.bidmachine.interstitial

import ads.session.AdType
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import app.bid.adapter.applyPriceFloor
import io.bidmachine.BidMachineFetcher
import io.bidmachine.interstitial.InterstitialRequest
import io.reactivex.Single

internal class InterstitialAdapter(
        private val provider: InterstitialProvider
) : AbstractBidAdapter<InterstitialRequest>(AdType.INTERSTITIAL) {

    override val config: AdConfig
        get() = provider

    override fun loadBidInternal(): Single<InterstitialRequest> {
        // Nothing is emitted here; the listener resolves the Single when BidMachine reports
        // success, failure or expiry.
        return Single.create { emitter ->
            val request = InterstitialRequest.Builder()
                    .setListener(InterstitialRequestListener(emitter))
                    .build()

            request.request(provider.context)
        }
    }

    override fun parseBid(result: InterstitialRequest): Bid {
        val requestParams = BidMachineFetcher.fetch(result)
        val priceString = BidMachineFetcher.MoPub.toKeywords(requestParams.orEmpty())
        // A missing auction result or price yields a price of 0.
        val price = result.auctionResult?.price?.toFloat() ?: 0f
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
