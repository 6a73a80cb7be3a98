/*
 * Contract for banner post-bid: bind or release a banner container, and create a per-impression
 * auction with an optional in-app price.
 */
package app.ads.banner.postbid

import e.a.a.banner.BannerAd
import e.a.a.banner.BannerContainer
import ad.impression.ImpressionId
import app.ads.adapter.AdapterPool
import app.ads.auction.Auction

internal interface BannerPostBidSource: AdapterPool {

    fun attachContainer(bannerContainer: BannerContainer)

    fun unregister()

    fun createAuction(impressionId: ImpressionId, placement: String, inappPrice: Double?): Auction<BannerAd>
}
