/*
 * Loads a post-bid Inneractive banner for a given bid price. It picks the ad unit whose price tier
 * is the smallest at or above the bid. It fails at once when no tier fits or no banner container
 * is registered. Otherwise it builds a spot with a view controller and leaves the network request
 * to InneractiveBannerLoader, wrapped in a Single.
 */
package app.ads.inneractive.banner

import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidAdapterBase
import app.ads.banner.postbid.BannerPostBidParams
import app.ads.inneractive.postbid.InneractivePostBidProviderWrapper
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import e.a.a.banner.BannerAd
import io.reactivex.Single

internal class InneractiveBannerSource(
    di: InneractivePostBidProviderWrapper
) : BannerPostBidAdapterBase<InneractiveAdapter>(
    di.inneractivePostBidProvider,
    di.clock
) {

    val logger = di.loggerDi

    override fun loadInternal(params: BannerPostBidParams, requestTime: Long): Single<BidResult<BannerAd>> {
        val bidPrice = params.price
        // spots is searched by price with ceilingEntry: with tiers 0.5 and 1.0, a bid of 0.7 gets
        // the 1.0 unit, a bid of 1.0 gets the 1.0 unit, and a bid of 1.2 finds nothing.
        val config =
            (provider as InneractiveAdapter).inneractiveWrapper.config.bannerConfig.spots.ceilingEntry(bidPrice)
                ?.toPair()

        return if (config == null) {
            Single.just<BidResult<BannerAd>>(BidResult.Fail(adNetwork, "Unable to serve ad due to missing adUnit."))
        } else {
            // From here on, the tier's price replaces the incoming bid as the reported bid price.
            val bidPrice = config.first.toDouble()
            val adUnitId = config.second
            val reporter = bannerContainer?.bannerPosition
            if (reporter == null) {
                Single.just<BidResult<BannerAd>>(BidResult.Fail(adNetwork, "Not registered."))
            } else {
                val request = InneractiveAdRequest(adUnitId)
                val controller = InneractiveAdViewUnitController()
                // InneractiveBannerAd later casts the spot's selected controller back to this view
                // controller.
                val adSpot = InneractiveAdSpotManager.get().createSpot().also {
                    it.addUnitController(controller)
                }
                val source =
                    InneractiveBannerLoader<BidResult<BannerAd>>(
                        this,
                        bannerContainer!!,
                        params,
                        requestTime,
                        adUnitId,
                        bidPrice,
                        reporter,
                        adSpot,
                        request
                    )
                // Single.create is lazy, so no ad is requested until something subscribes.
                Single.create(source)
            }
        }
    }
}
