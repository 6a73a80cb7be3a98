/*
 * Turns one banner request on a pooled ad view into a single-shot result. On subscribe it installs
 * a listener, registers a cancel hook, then sets the ad unit and bid keywords and starts the load.
 * A load builds impression details and a tracked ad, clears the active flag, records waterfall
 * data and emits Success. A failure records waterfall data and emits Error with the error code's
 * text. Cancelling while still active removes the listener and frees the view for the mediator to
 * claim again.
 */
package ads.mopub.banner

import ads.session.AdType
import e.a.a.banner.BannerPosition
import banner.analytics.AdImpressionTracker
import ad.impression.ImpressionId
import app.ads.mediation.RewardedAdDetails
import app.ads.mediation.RequestParams
import app.ads.mediation.adNetwork
import app.ads.mediation.easyCreativeId
import app.ads.mediation.impressionData
import app.ads.mediation.lineItems
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerLoadSource<T>(
    val mediator: MoPubBannerMediator,
    val bannerView: BannerAdView,
    val impressionId: ImpressionId,
    val startTime: Long,
    val params: BannerMediatorParams,
    val adSize: BannerPosition
) : SingleOnSubscribe<BannerResult> {

    override fun subscribe(emitter: SingleEmitter<BannerResult>) {
        // Stays true until an ad is delivered; cancelling before that releases the loader.
        val active = AtomicBoolean(true)

        // The listener is set before loadAd is called, so no callback from this load can arrive
        // before it is in place.
        bannerView.setBannerAdListener(object : MoPubBannerListener() {
            override fun onBannerLoaded(banner: MoPubView) {

                // Each !! throws if the loaded view reports no network, ad unit, impression data
                // or line items.
                val impressionData = RewardedAdDetails(
                    AdType.BANNER, impressionId, startTime,
                    mediator.clock.currentTimeMillis,
                    banner.adNetwork!!, banner.adUnitId!!, banner.easyCreativeId,
                    banner.impressionData!!, banner.lineItems!!
                )

                val ad = MoPubBannerAd(
                    bannerView, impressionData,
                    AdImpressionTracker(
                        impressionData,
                        adSize, params.placement, mediator.analyticsTracker
                    )
                )

                // Cleared before emitting so a later cancel leaves alone the view and the click
                // listener that the new ad has just installed.
                active.set(false)

                MoPubBannerMediator.recordWaterfall(mediator, impressionId, banner)

                emitter.onSuccess(
                    BannerResult.Success(ad)
                )
            }

            override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode?) {
                MoPubBannerMediator.recordWaterfall(mediator, impressionId, banner)

                // Failures also complete through onSuccess, so subscribers receive a
                // BannerResult.Error value rather than an error signal; a null code gives the text
                // "null".
                emitter.onSuccess(
                    BannerResult.Error(errorCode.toString())
                )
            }
        })

        emitter.setCancellable(object : Cancellable {
            override fun cancel() {
                if (active.get()) {
                    bannerView.setBannerAdListener(null)
                    bannerView.attached.set(false)
                }
            }
        })

        bannerView.setAdUnitId(mediator.adUnitProvider.getAdUnitId(AdType.BANNER))
        val requestParams = RequestParams.RequestParamsBuilder()
            .apply {
                params.bid?.payload?.also { addKeywords(it) }
            }.build()
        bannerView.keywords = requestParams.keywords
        bannerView.setLocalExtras(requestParams.keyValues)
        bannerView.loadAd()
    }

}
