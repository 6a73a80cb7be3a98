/*
 * Banner post-bid adapter that builds a BidMachine BannerView inside the registered banner
 * container and hands the load to BannerLoader. Without a registered container position, it
 * returns an immediate BidResult.Fail and loads nothing. The view is sized 728x90 on tablets and
 * 320x50 otherwise. It is created and added to the container eagerly, before the returned Single
 * is subscribed, so it stays attached even if nobody subscribes.
 */
package bidmachine.postbid.banner

import app.ads.banner.postbid.BannerPostBidAdapterBase
import app.ads.banner.postbid.BannerPostBidParams
import app.ads.adapter.BidResult
import e.a.a.banner.BannerAd
import app.util.isTablet
import banner.analytics.deps.AnalyticsDependencies
import bidmachine.postbid.banner.di.BidMachinePostBidHelper
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.reactivex.Single

internal class BidMachinePostBidAdapter(
    di: BidMachinePostBidHelper
) : BannerPostBidAdapterBase<BidMachineBidProvider>(
    provider = di.postBidProvider,
    calendar = di.clock
) {

    /**
     * Exposed for BannerLoader, which passes it to each impression tracker it builds.
     */
    val adLogger: AnalyticsDependencies = di.loggerDi

    override fun loadInternal(
        params: BannerPostBidParams,
        requestTime: Long
    ): Single<BidResult<BannerAd>> {
        val price = params.price
        // A null container and a container without a position are treated alike, as not
        // registered.
        val position = bannerContainer?.bannerPosition
        return if (position == null) {
            Single.just(
                BidResult.Fail(
                    adNetwork = adNetwork,
                    error = "Not registered."
                )
            )
        } else {
            // The !! assumes bannerContainer is still non-null after the position check above.
            val activity = bannerContainer!!.context
            val bannerSize = if (activity.isTablet()) BannerSize.Size_728x90 else BannerSize.Size_320x50
            val bannerView = BannerView(activity)
            bannerContainer!!.addView(bannerView)
            Single.create(
                BannerLoader<BannerAd>(
                    provider = this,
                    bannerView = bannerView,
                    price = price,
                    params = params,
                    requestTime = requestTime,
                    factory = position,
                    bannerSize = bannerSize
                )
            )
        }
    }

}
