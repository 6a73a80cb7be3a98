/*
 * Turns a post-bid price into a banner load. The provider picks an ad unit for the price, and an
 * AdView sized for the device is created inside the registered banner container. A BannerLoader
 * then performs the load when the returned Single is subscribed. A missing ad unit or container
 * position yields an immediate Fail instead.
 */
package ads.admob.banner

import ads.admob.banner.di.AdMobPostBidHelper
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidAdapterBase
import app.ads.banner.postbid.BannerPostBidParams
import app.util.isTablet
import e.a.a.banner.BannerAd
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import io.reactivex.Single

internal class AdMobPostBidAdapter(di: AdMobPostBidHelper) : BannerPostBidAdapterBase<AdMobPostBidProvider>(
    di.adMobPostBidProvider, di.clock
) {

    val adConfig = di.loggerDi

    override fun loadInternal(params: BannerPostBidParams, requestTime: Long): Single<BidResult<BannerAd>> {
        return provider
            .findAdUnitForPrice(params.price)
            ?.let { (price, adUnitId) ->
                val bannerContainer = bannerContainer
                val metrics = bannerContainer?.bannerPosition

                // A null position covers both an absent container and one without a position;
                // either way no view is created.
                if (metrics != null) {
                    val adView = AdView(bannerContainer!!.context).apply {
                        val adSize =
                            if (context.isTablet()) AdSize.LEADERBOARD else AdSize.BANNER
                        setAdSize(adSize)
                    }
                    // The view is attached before loading starts; BannerLoader detaches it again
                    // if the load fails or is cancelled.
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
                    Single.just<BidResult<BannerAd>>(BidResult.Fail(adNetwork, "Not registered."))
                }
            } ?: Single.just<BidResult<BannerAd>>(
            BidResult.Fail(
                adNetwork,
                "Unable to serve ad due to missing adUnit."
            )
        )
    }
}
