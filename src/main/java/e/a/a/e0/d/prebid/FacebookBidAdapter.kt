package e.a.a.e0.d.prebid

import ads.session.AdFormat2
import ads.session.AdNetwork
import ads.session.AdNetworkRegistry
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import app.ads.mediation.bid.adapter.PriceFloorHelper
import e.j.x.d.b
import e.j.x.d.c
import io.reactivex.Single
import java.net.URLEncoder

internal abstract class FacebookBidAdapter(adType: AdFormat2,
                                           private val adFormat: c,
                                           protected val provider: PreBidAdapter)
  : AbstractBidAdapter(adType) {

  override fun getConfig(): AdConfig = provider

  override val adGroupName: String
      get() = provider.interstitialConfig.placement

  /**
   * Builds the bid request with the wrapper's settings id and bidder token, then sends it on the
   * bidding kit's executor. The Single completes only through the listener's callbacks.
   */
  override fun loadBidInternal2(): Single<b> {
    return Single.create<b> { emitter ->
      val preloadConfigBuilder = e.j.x.c.a.c.a(
              provider.facebookWrapper.settingsId,
              provider.interstitialConfig.placement, adFormat,
              provider.facebookWrapper.bidderToken)

      val isRegistered = AdNetworkRegistry.isRegistered(AdNetwork.FACEBOOK)
      // Flags whether the Facebook network is registered at request time.
      preloadConfigBuilder.f = isRegistered
      preloadConfigBuilder.h = true
      val bidder = e.j.x.c.a.c(preloadConfigBuilder, null)

      val bidListener = FacebookBidListener(emitter)

      // Runs the bid request on the bidding kit's executor
      e.j.x.g.a.b.execute(e.j.x.c.a.b(bidder, bidListener))
    }
  }

  override fun toBidResult(bid: Any): Bid {
    bid as b
    val encodedAdm = URLEncoder.encode(bid.payload, Charsets.UTF_8.name())
    // Integer division by 100, so any remainder is dropped. For example, a price of 250 gives 2.
    val priceCpm = bid.price / 100
    // For example, with price 250 and placement p1 this gives
    // "fb_pf:2,placement_id:p1,adm:<url-encoded payload>".
    val originalPrice = "${provider.bidPrefix}:$priceCpm,placement_id:${bid.placementId},adm:$encodedAdm"

    val priceFloorPrice = PriceFloorHelper.applyPriceFloor(originalPrice, adType, provider.bidPrefix)

    return FacebookBidResult(
        network = adNetwork,
        adapterId = id,
        priceCents = priceCpm.toFloat(),
        payload = priceFloorPrice,
        networkBid = bid
    )
  }
}
