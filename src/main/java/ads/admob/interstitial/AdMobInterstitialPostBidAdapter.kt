package ads.admob.interstitial

import ads.admob.postbid.di.AdMobPostBidProviderDi
import app.ads.adapter.BidResult
import e.a.a.postbid.interstitial.InterstitialPostBidBase
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import io.reactivex.Single

internal class AdMobInterstitialPostBidAdapter(
    di: AdMobPostBidProviderDi
) : InterstitialPostBidBase(di.adMobPostBidProvider, di.getTimer()) {

    val tracker = di.getConfig()

    /**
     * The bid price is mapped to an ad unit. With no unit, a Failure is returned. Otherwise
     * loading is deferred until subscription, because Single.create runs InterstitialLoader then.
     */
    override fun loadAd(params: InterstitialPostBidParams, requestTime: Long): Single<Any> {
        return (provider as AdMobInterstitialPostBidProvider)
            .findAdUnitForPrice(params.price)
            ?.let { (price: Double, adUnitId: String) ->
                Single.create(InterstitialLoader(this, params, adUnitId, requestTime, price))
            } ?: Single.just<Any>(
            BidResult.Failure(
                adNetwork,
                "Unable to serve ad due to missing adUnit."
            )
        )
    }
}
