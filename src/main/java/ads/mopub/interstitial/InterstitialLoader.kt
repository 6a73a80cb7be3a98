package ads.mopub.interstitial

import ad.impression.ImpressionId
import ad.interstitial.controller.tracking.InterstitialLoggerImpl
import app.ads.mediation.adNetwork
import app.ads.mediation.easyCreativeId
import app.ads.mediation.impressionData
import app.ads.mediation.lineItems
import ads.session.AdType
import android.app.Activity
import app.ads.mediation.RequestParams
import app.ads.mediation.RewardedAdDetails
import bidding.Bid
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one MoPub interstitial load per subscription. It creates the interstitial for the
 * interstitial ad unit, passes any bid payload as keywords and local extras, and waits for the
 * listener. A successful load becomes a MoPubInterstitialAd wrapped in LoadResult.Success. A
 * failure becomes LoadResult.Failure with the error code text, and it is also emitted through
 * onSuccess. Both paths report the waterfall before emitting. Disposal before success detaches the
 * listener and destroys the interstitial.
 */
internal class InterstitialLoader(
    private val provider: MoPubInterstitialProvider,
    private val activity: Activity,
    private val adRequest: Bid?,
    private val impressionId: ImpressionId,
    private val startTime: Long
) : SingleOnSubscribe<LoadResult> {

    override fun subscribe(emitter: SingleEmitter<LoadResult>) {
        // This flag is cleared only on a successful load, so after a failure it stays true and the
        // canceller still destroys the failed interstitial.
        val isLoading = AtomicBoolean(true)
        val interstitial: MoPubInterstitial =
                MoPubInterstitial(activity, provider.mediator.getAdUnitId(AdType.INTERSTITIAL))
                    .apply {
                        // Only a non-null bid adds its payload as keywords; with a null bid the
                        // builder is built with nothing added.
                        RequestParams.RequestParamsBuilder()
                            .apply { adRequest?.let { addKeywords(it.payload) } }
                            .build()
                            .also {
                                setKeywords(it.keywords)
                                setLocalExtras(it.keyValues)
                            }

                        setInterstitialAdListener(object : InterstitialListener2() {

                            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                                val format = AdType.INTERSTITIAL
                                // Taken when the load callback fires and passed next to startTime,
                                // which the provider captured when load() was called.
                                val clock = provider.clock.currentTimeMillis

                                // The !! calls throw if the loaded interstitial has no network, ad
                                // unit id, impression data or line items; easyCreativeId is passed
                                // as it is.
                                val adResponse = RewardedAdDetails(
                                    format,
                                    impressionId,
                                    startTime,
                                    clock,
                                    interstitial.adNetwork!!,
                                    interstitial.adUnitId!!,
                                    interstitial.easyCreativeId,
                                    interstitial.impressionData!!,
                                    interstitial.lineItems!!
                                )

                                val interstitialLogger =
                                    InterstitialLoggerImpl(adResponse, provider.eventTracker)
                                val loadResult =
                                    LoadResult.Success(
                                        MoPubInterstitialAd(
                                            adResponse,
                                            interstitialLogger,
                                            interstitial
                                        )
                                    )

                                // Cleared before emitting because RxJava disposes the emitter
                                // right after onSuccess. Without this, the canceller would destroy
                                // the interstitial that the returned ad now uses.
                                isLoading.set(false)

                                // The waterfall is reported before the result goes out, so the
                                // report is made even if the subscriber reacts by disposing.
                                MoPubInterstitialProvider.reportWaterfall(provider, impressionId, interstitial)
                                emitter.onSuccess(loadResult)
                            }

                            override fun onInterstitialFailed(
                                interstitial: MoPubInterstitial,
                                errorCode: MoPubErrorCode
                            ) {
                                // Failures are emitted through onSuccess, so subscribers branch on
                                // the LoadResult type, and this Single never errors from a failed
                                // load.
                                val loadResult = LoadResult.Failure(errorCode.toString())

                                MoPubInterstitialProvider.reportWaterfall(provider, impressionId, interstitial)
                                emitter.onSuccess(loadResult)
                            }
                        })
                    }

        // The canceller is registered before load() so a disposal during loading can stop it. It
        // also runs once more after onSuccess, when the emitter disposes itself.
        emitter.setCancellable(LoadCanceller(isLoading, interstitial))

        interstitial.load()
    }

    private class LoadCanceller(
        private val isLoading: AtomicBoolean,
        private val interstitial: MoPubInterstitial
    ) : Cancellable {

        /**
         * It acts only while isLoading is true, that is, after an early dispose or a failure.
         * After a success it leaves the interstitial untouched.
         */
        override fun cancel() {
            if (isLoading.get()) {
                interstitial.setInterstitialAdListener(null)
                interstitial.destroy()
            }
        }

    }
}
