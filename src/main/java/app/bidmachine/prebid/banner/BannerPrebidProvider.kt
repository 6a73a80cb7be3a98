/*
 * Runs a BidMachine banner auction and turns the finished request into a Bid. loadBidInternal
 * wraps the request in a Single that BannerRequestListener completes. parseBid then reads the
 * winning price and builds price-floored keywords using the adapter's cache prefix.
 */
package app.bidmachine.prebid.banner

import ads.session.AdType
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import app.bid.adapter.applyPriceFloor
import io.bidmachine.BidMachineFetcher
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.reactivex.Single

internal class BannerPrebidProvider(
    private val provider: BannerPrebidAdapter
) : AbstractBidAdapter<BannerRequest>(AdType.BANNER) {

    override val config: AdConfig get() = provider

    override fun loadBidInternal(): Single<BannerRequest> {
        // Tablets request 728x90 and other devices request 320x50.
        val size =
            if (provider.isTablet) BannerSize.Size_728x90 else BannerSize.Size_320x50
        return Single.create<BannerRequest> { emitter ->
            val bannerRequest = BannerRequest.Builder()
                .setSize(size)
                .setListener(BannerRequestListener(emitter))
                .build()
            // Nothing is emitted here; the listener ends the Single when the SDK reports success,
            // failure or expiry.
            bannerRequest.request(provider.context)
        }
    }

    override fun parseBid(result: BannerRequest): Bid {
        (result as BannerRequest).let {
            val keywords =
                applyPriceFloor(
                    BidMachineFetcher.MoPub.toKeywords(BidMachineFetcher.fetch(it).orEmpty()),
                    adType,
                    provider.cacheKeyPrefix
                )
            // A missing auction result gives a price of 0 instead of failing the parse.
            val price: Float = (it.auctionResult?.price ?: 0.0).toFloat()

            return Bid(
                adNetwork,
                id,
                price,
                keywords
            )
        }
    }

}
