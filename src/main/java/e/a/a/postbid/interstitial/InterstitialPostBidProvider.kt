/*
 * Starts interstitial post-bid auctions. Each createAd call reads the current config and derives a
 * price floor through addPrice from the caller's price, minPrice and priceFloorStep. It then
 * passes the factory's adapter set, the timeout and the params to a new PostBidAuction.
 */
package e.a.a.postbid.interstitial

import android.app.Activity
import ads.session.AdType
import ad.interstitial.controller.InterstitialController
import ad.impression.ImpressionId
import app.ads.adapter.AdapterFactory
import app.ads.adapter.AdapterGroup
import app.ads.auction.Auction
import app.ads.auction.PostBidAuction
import e.a.a.postbid.config.PostBidConfig

/**
 * Because config is a var, replacing it changes the timeout and floor only for auctions created
 * afterwards.
 */
internal class InterstitialPostBidProvider(
    adapterFactory: AdapterFactory<InterstitialPostBidBase<*>>,
    override var config: PostBidConfig,
) : AdapterGroup<InterstitialPostBidBase<*>>(adapterFactory),
    InterstitialPostBidProviderContract {

    override fun createAd(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?
    ): Auction<InterstitialController> {
        // A new auction is built on each call. The incoming price may be null and is passed
        // straight to addPrice, which alone decides the floor in that case.
        return PostBidAuction(
            adType = AdType.INTERSTITIAL,
            impressionId = impressionId,
            postBidAdapters = adapterFactory.adapters,
            timeoutMillis = config.auctionTimeoutMillis,
            params = InterstitialPostBidParams(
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
