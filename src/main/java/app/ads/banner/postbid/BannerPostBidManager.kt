/*
 * A banner post-bid source. It passes container attach and release on to every adapter from the
 * factory, and it builds one PostBidAuction per impression using the current config.
 */
package app.ads.banner.postbid

import ads.session.AdType
import e.a.a.banner.BannerAd
import e.a.a.banner.BannerContainer
import ad.impression.ImpressionId
import app.ads.adapter.AdapterFactory
import app.ads.adapter.AdapterGroup
import app.ads.auction.Auction
import app.ads.auction.PostBidAuction
import e.a.a.postbid.config.PostBidConfig

internal class BannerPostBidManager internal constructor(
        adapterFactory: AdapterFactory<BannerPostBidAdapter>,
        override var config: PostBidConfig
): AdapterGroup<BannerPostBidAdapter>(adapterFactory), BannerPostBidSource {

    override fun attachContainer(bannerContainer: BannerContainer) {
        adapterFactory.adapters.forEach { it.attachContainer(bannerContainer) }
    }

    override fun unregister() = adapterFactory.adapters.forEach(BannerPostBidAdapter::unregister)

    /**
     * The price passed to bidders is computed by addPrice from the nullable in-app price,
     * config.minPrice and config.priceFloorStep. config is read on each call, so replacing it
     * affects only later auctions. The timeout scheduler defaults to the Android main thread.
     */
    override fun createAuction(impressionId: ImpressionId, placement: String, inappPrice: Double?): Auction<BannerAd> {
        return PostBidAuction(
                AdType.BANNER, impressionId,
                adapterFactory.adapters, config.auctionTimeoutMillis,
                params = BannerPostBidParams(
                        impressionId,
                        addPrice(inappPrice, config.minPrice, config.priceFloorStep),
                        placement
                )
        )
    }
}
