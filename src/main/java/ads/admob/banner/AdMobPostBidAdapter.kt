package ads.admob.banner

import ads.admob.banner.di.AdMobPostBidHelper
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidAdapterBase
import app.ads.banner.postbid.BannerPostBidParams
import app.util.isTablet
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import io.reactivex.Single

internal class AdMobPostBidAdapter(di: AdMobPostBidHelper) : BannerPostBidAdapterBase(
    di.adMobPostBidProvider, di.getClock()
) {

    val adConfig = di.getLoggerDi()

    /**
     * An ad unit is chosen for the bid price. With no unit, or a container without a position, a
     * Failure is emitted and no view is created.
     */
    override fun loadAd(params: BannerPostBidParams, requestTime: Long): Single<Any> {
        return (provider as AdMobPostBidProvider)
            .findAdUnitForPrice(params.price)
            ?.let { (price, adUnitId) ->
                val bannerContainer = bannerContainer
                // A container with a null position counts as "Not registered."
                val metrics = bannerContainer?.position

                if (metrics != null) {
                    // Tablets get LEADERBOARD size, other devices BANNER.
                    val adView = AdView(bannerContainer!!.context).apply {
                        val adSize =
                            if (context.isTablet) AdSize.LEADERBOARD else AdSize.BANNER
                        setAdSize(adSize)
                    }
                    // The view joins the container before loading. BannerLoader's cancel or
                    // AdMobBannerAd.destroy() removes it again.
                    bannerContainer.addView(adView)
                    adView.adUnitId = adUnitId

                    Single.create(
                        BannerLoader(
                            this,
                            adView, params, requestTime,
                            adUnitId, price,
                            metrics
                        )
                    )
                } else {
                    Single.just<Any>(BidResult.Failure(adNetwork, "Not registered."))
                }
            } ?: Single.just<Any>(
            BidResult.Failure(
                adNetwork,
                "Unable to serve ad due to missing adUnit."
            )
        )
    }
}
