package app.core.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import app.core.ads.impression.ImpressionDataImpl
import app.core.ads.controller.rewarded.log.EventLoggerImpl
import ads.session.AdNetwork
import app.core.ads.postbid.result.LoadResult
import e.a.a.postbid.rewarded.RewardedPostBidParams
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Source of AdMob [RewardedAd] results after loading was finished/failed.
 */
internal class RewardedAdSource<T>(
    private val di: AdMobPostBidProvider,
    private val params: RewardedPostBidParams,
    private val adUnitId: String,
    private val timeoutMillis: Long,
    private val bidPrice: Double
) : SingleOnSubscribe<LoadResult> {

    /**
     * Each subscription creates and loads a fresh RewardedAd, so resubscribing starts a new
     * request.
     */
    override fun subscribe(emitter: SingleEmitter<LoadResult>) {
        val rewarded = RewardedAd(params.activity, adUnitId)
        val callback = object : RewardedLoadCallback() {
            override fun onRewardedAdLoaded() {

                // timeMillis carries the load timeout, not the load time; the actual load moment
                // goes in loadedTime.
                val impressionData = ImpressionDataImpl(
                    adType = di.adType,
                    impressionId = params.impressionId,
                    price = bidPrice,
                    timeMillis = timeoutMillis,
                    loadedTime = di.calendar.getCurrentTimeMillis(),
                    adNetwork = AdNetwork.ADMOB_POSTBID,
                    creativeId = adUnitId,
                    extras = rewarded.responseInfo?.responseId,
                )
                val logger = EventLoggerImpl(impressionData, di.adFormat)
                emitter.onSuccess(
                    LoadResult(
                        adNetwork = (di.provider as AdMobRewardedAdapter).adNetwork,
                        price = bidPrice,
                        ad = RewardedAdWrapper(impressionData, logger, rewarded, di.sessionTracker)
                    )
                )
            }

            override fun onRewardedAdFailedToLoad(error: LoadAdError) {
                // A load failure is emitted as a successful LoadResult.Error instead of onError,
                // so the stream never fails on a no-fill.
                emitter.onSuccess(
                    LoadResult.Error(
                        adNetwork = di.adNetwork,
                        error = (di.provider as AdMobRewardedAdapter).getErrorMessage(error.code)
                    )
                )
            }
        }

        val wrapperCallback = RewardedLoadCallbackWrapper(callback)
        // Cancelling the Single unhooks the callback, because the SDK load itself cannot be
        // stopped and may still call back later.
        emitter.setCancellable { wrapperCallback.delegate = null }

        // The request goes through forwardNpaIfSet so the non-personalised ads setting reaches
        // AdMob.
        rewarded.loadAd(
            GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build(),
            wrapperCallback
        )
    }
}
