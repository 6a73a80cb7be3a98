/*
 * Starts rewarded post-bid auctions the same way the interstitial provider does. Each createAd
 * reads the current config and derives the floor through addPrice from the incoming price,
 * minPrice and priceFloorStep. It returns a new PostBidAuction over the factory's adapters.
 */
package e.a.a.postbid.rewarded

import android.app.Activity
import ads.session.AdType
import app.ads.rewarded.NativeAd
import ad.impression.ImpressionId
import app.ads.adapter.AdapterFactory
import app.ads.adapter.AdapterGroup
import app.ads.auction.Auction
import app.ads.auction.PostBidAuction
import e.a.a.postbid.config.PostBidConfig

/**
 * Because config is a var, replacing it affects only auctions created afterwards.
 */
internal class RewardedPostBidProvider(
    adapterFactory: AdapterFactory<RewardedPostBidBase<*>>,
    override var config: PostBidConfig,
) : AdapterGroup<RewardedPostBidBase<*>>(adapterFactory),
    RewardedPostBidProviderContract {

    override fun createAd(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?
    ): Auction<NativeAd> {
        // A fresh auction is built on each call. A null incoming price goes straight to addPrice,
        // which alone decides the floor in that case.
        return PostBidAuction(
            adType = AdType.REWARDED,
            impressionId = impressionId,
            postBidAdapters = adapterFactory.adapters,
            timeoutMillis = config.auctionTimeoutMillis,
            params = RewardedPostBidParams(
                activity = activity,
                impressionId = impressionId,
                price = addPrice(
                    priceSoFar = price,
                    price = config.minPrice,
                    accurateBid = config.priceFloorStep
                )
            )
        )
    }
}
