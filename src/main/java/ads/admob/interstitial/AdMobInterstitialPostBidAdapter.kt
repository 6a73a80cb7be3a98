/*
 * Maps a post-bid price to an AdMob interstitial load. When the provider finds an ad unit for the
 * price, an InterstitialLoader runs on subscription; otherwise an immediate Fail is returned.
 */
package ads.admob.interstitial

import ads.admob.postbid.di.AdMobPostBidProviderDi
import ad.interstitial.controller.InterstitialController
import app.ads.adapter.BidResult
import e.a.a.postbid.interstitial.InterstitialPostBidBase
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import io.reactivex.Single

internal class AdMobInterstitialPostBidAdapter(
    di: AdMobPostBidProviderDi
) : InterstitialPostBidBase<AdMobInterstitialPostBidProvider>(di.adMobPostBidProvider, di.calendar) {

    /**
     * Handed to the InterstitialLoggerImpl built for each loaded ad.
     */
    val tracker = di.loggerDi

    override fun loadInternal(params: InterstitialPostBidParams, requestTime: Long): Single<BidResult<InterstitialController>> {
        return provider
            .findAdUnitForPrice(params.price)
            ?.let { (price: Double, adUnitId: String) ->
                Single.create(InterstitialLoader(this, params, adUnitId, requestTime, price))
            } ?: Single.just<BidResult<InterstitialController>>(
            BidResult.Fail(
                adNetwork,
                "Unable to serve ad due to missing adUnit."
            )
        )
    }
}
