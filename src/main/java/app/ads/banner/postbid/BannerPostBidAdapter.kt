/*
 * A banner bid adapter that can also be bound to a banner container and released from it.
 */
package app.ads.banner.postbid

import e.a.a.banner.BannerAd
import e.a.a.banner.BannerContainer
import app.ads.adapter.BidAdapter

internal interface BannerPostBidAdapter: BidAdapter<BannerPostBidParams, BannerAd> {

    fun attachContainer(bannerContainer: BannerContainer)
    
    fun unregister()
}
