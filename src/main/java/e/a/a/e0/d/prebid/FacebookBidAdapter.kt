/*
 * Requests a Facebook bid as an RxJava Single and turns the response into the app's bid model.
 * loadBidInternal builds a bid request from the provider's bidder controller and interstitial
 * placement, then hands it to the bidding kit's executor, and the listener completes the Single.
 * parseBid packs price, placement and ad markup into a prefixed payload and passes it through the
 * price floor.
 */
package e.a.a.e0.d.prebid

import ads.session.AdType as AdFormat2
import ads.session.AdNetwork
import ads.session.AdNetworkRegistry
import bidding.Bid
import app.bid.adapter.AbstractBidAdapter
import app.bid.adapter.AdConfig
import app.bid.adapter.applyPriceFloor
import e.j.x.facebook.BidContext
import e.j.x.facebook.FacebookBidTask
import vendor.bidding.kit.data.AdData2
import vendor.bidding.kit.data.BidResponse
import vendor.bidding.kit.util.concurrent.ExecutorHolder
import io.reactivex.Single
import java.net.URLEncoder

internal abstract class FacebookBidAdapter(adType: AdFormat2,
                                           private val adFormat: AdData2,
                                           protected val provider: PreBidAdapter)
  : AbstractBidAdapter<BidResponse>(adType) {

  override val config: AdConfig
      get() = provider

  override val adGroupName: String
      get() = provider.interstitialConfig.placement

  override fun loadBidInternal(): Single<BidResponse> {
    return Single.create<BidResponse> { emitter ->
      val preloadConfigBuilder = BidContext.BidRequest(
              provider.facebookWrapper.settingsId,
              provider.interstitialConfig.placement, adFormat,
              provider.facebookWrapper.bidderToken)

      // When the Facebook network is registered, the request is sent in test mode.
      val isRegistered = AdNetworkRegistry.isRegistered(AdNetwork.FACEBOOK)
      preloadConfigBuilder.testMode = isRegistered
      preloadConfigBuilder.standalone = true
      val bidder = BidContext(preloadConfigBuilder, null)

      val bidListener = FacebookBidListener(emitter)

      // Runs the bid request on the bidding kit's executor
      ExecutorHolder.execute(FacebookBidTask(bidder, bidListener))
    }
  }

  override fun parseBid(bid: BidResponse): Bid {
    // URL-encoding escapes the commas and colons in the markup so they cannot be mistaken for the
    // payload's own separators.
    val encodedAdm = URLEncoder.encode(bid.payload, Charsets.UTF_8.name())
    val priceCpm = bid.price / 100
    // The resulting form is fb_pf:<cpm>,placement_id:<id>,adm:<encoded markup>.
    val originalPrice = "${provider.bidPrefix}:$priceCpm,placement_id:${bid.placementId},adm:$encodedAdm"

    val priceFloorPrice = applyPriceFloor(originalPrice, adType, provider.bidPrefix)

    return FacebookBidResult(
        network = adNetwork,
        adapterId = id,
        priceCpm = priceCpm.toFloat(),
        payload = priceFloorPrice,
        networkBid = bid
    )
  }
}
