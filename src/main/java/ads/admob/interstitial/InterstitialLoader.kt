/*
 * Creates and loads a fresh AdMob interstitial for the given activity and ad unit, and reports the
 * outcome through a Single. The result is a Success wrapping an AdMobInterstitialAd or a Fail with
 * the provider's error message. Both outcomes arrive as onSuccess, so the Single never errors. The
 * listener and canceller are installed before loadAd, and a shared active flag tells the canceller
 * whether the interstitial has already been handed to an ad.
 */
package ads.admob.interstitial

import ad.impression.ImpressionRecord
import ad.interstitial.controller.InterstitialController
import ad.interstitial.controller.tracking.InterstitialLoggerImpl
import ads.session.AdNetwork
import app.ads.adapter.BidResult
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.atomic.AtomicBoolean

internal class InterstitialLoader(
    private val provider: AdMobInterstitialPostBidAdapter,
    private val params: InterstitialPostBidParams,
    private val adUnitId: String,
    private val requestTime: Long,
    private val price: Double
) : SingleOnSubscribe<BidResult<InterstitialController>> {

    override fun subscribe(emitter: SingleEmitter<BidResult<InterstitialController>>) {
        val active = AtomicBoolean(true)
        val interstitial = InterstitialAd(params.activity).apply {
            this.adUnitId = this@InterstitialLoader.adUnitId
        }

        interstitial.adListener = object : AdMobInterstitialListener() {
            override fun onAdLoaded() {
                // The record spans from the request time to this load completion, read from the
                // adapter's calendar; responseId may be null.
                val impressionData = ImpressionRecord(
                    provider.adType,
                    params.impressionId,
                    price,
                    requestTime,
                    provider.calendar.currentTimeMillis,
                    AdNetwork.ADMOB_POSTBID,
                    adUnitId,
                    interstitial.responseInfo?.responseId
                )
                val callbackImpl = InterstitialLoggerImpl(
                    impressionData,
                    provider.tracker
                )
                // AdMobInterstitialAd sets its own listener in its constructor, replacing this one
                // for open, click and close events.
                val ad = AdMobInterstitialAd(
                    impressionData,
                    callbackImpl,
                    interstitial
                )
                // Emitting disposes the canceller; with the flag cleared, it leaves the ad's
                // listener attached.
                active.set(false)

                emitter.onSuccess(
                    BidResult.Success(
                        provider.provider.settings, price, ad
                    )
                )
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                emitter.onSuccess(
                    BidResult.Fail(
                        provider.adNetwork,
                        provider.provider.getErrorMessage(errorCode)
                    )
                )
            }
        }
        emitter.setCancellable(InterstitialLoadCanceller(active, interstitial))
        interstitial.loadAd(GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build())
    }
}
