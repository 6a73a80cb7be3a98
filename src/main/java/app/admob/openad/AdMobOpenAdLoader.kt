/*
 * AdMobOpenAdLoader turns an AdMob app-open load into an RxJava Single of LoadResult. Only one
 * load may be pending at a time, and the mutable loadCallback field tracks this. The subscriber
 * sets that field, builds the request and picks the ad orientation from the current device
 * configuration. The SDK callback then emits a Success wrapping a new AdMobOpenAd, or a Failure
 * carrying the error text, and the emitter's cancellable clears the field again.
 */
package app.admob.openad

import android.content.Context
import android.content.res.Configuration
import ads.session.AdNetwork
import app.admob.openad.di.AdMobOpenAdDi
import app.ads.openad.LoadResult
import app.ads.openad.OpenAdLoader
import app.openad.logging.AdLoggerImpl
import app.openad.logging.di.AnalyticsTracker
import ad.impression.ImpressionId
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

internal class AdMobOpenAdLoader(di: AdMobOpenAdDi) : OpenAdLoader {

    private val context: Context = di.providerDi.context
    private val analytics: AnalyticsTracker = di.providerDi.loggerDi

    /**
     * A non-null value means a load has been started and not yet cleared. It is set in subscribe
     * and reset only by CancelCallbackReset.
     */
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    override fun load(
        impressionId: ImpressionId,
        adUnitId: String
    ): Single<LoadResult> = when {
        // The check runs when load is called, but the field is set only when the returned Single
        // is subscribed, because Single.create is lazy.
        loadCallback != null -> Single.just<LoadResult>(LoadResult.Failure("Already in progress"))
        else -> Single.create(AppOpenLoadSubscriber(impressionId, adUnitId))
    }

    private inner class AppOpenLoadSubscriber(
        private val impressionId: ImpressionId,
        private val adUnitId: String
    ) : SingleOnSubscribe<LoadResult> {

        override fun subscribe(emitter: SingleEmitter<LoadResult>) {
            loadCallback = AppOpenLoadCallback(emitter)

            // RxJava 2 runs this cancellable when the subscriber disposes and also after the
            // emitter delivers a result, so loadCallback is cleared either way and the next load
            // is accepted.
            emitter.setCancellable(CancelCallbackReset())

            val request = GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder())
                .build()

            // Any orientation other than landscape, such as undefined, falls back to portrait.
            val screenRotation = when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE
                Configuration.ORIENTATION_PORTRAIT -> AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
                else -> AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
            }

            AppOpenAd.load(context, adUnitId, request, screenRotation, loadCallback)
        }

        private inner class CancelCallbackReset : Cancellable {
            override fun cancel() {
                loadCallback = null
            }
        }

        private inner class AppOpenLoadCallback(
            private val emitter: SingleEmitter<LoadResult>
        ) : AppOpenAd.AppOpenAdLoadCallback() {

            override fun onAppOpenAdLoaded(appOpenAd: AppOpenAd) {
                // The SDK may call back after the subscriber has gone, so a disposed emitter gets
                // nothing.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(
                        LoadResult.Success(
                            AdMobOpenAd(AdNetwork.ADMOB, impressionId, AdLoggerImpl(analytics), appOpenAd)
                        )
                    )
                }
            }

            override fun onAppOpenAdFailedToLoad(error: LoadAdError) {
                if (!emitter.isDisposed) {
                    // Load errors are emitted as a successful Failure value, never through
                    // onError, so subscribers handle both outcomes in onSuccess.
                    emitter.onSuccess(LoadResult.Failure(error.toString()))
                }
            }
        }
    }
}
