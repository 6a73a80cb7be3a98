/*
 * Turns one AdMob rewarded load into a single BidResult. Each subscription creates a RewardedAd
 * and loads it. It then emits either Success with a wrapper that carries impression data, or Fail
 * with the provider's message for the SDK error code. The load callback goes through a
 * RewardedLoadCallbackWrapper whose delegate is cleared when the Single is cancelled.
 */
package app.core.ads.networks.admob.postbid.rewarded

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import ad.impression.ImpressionRecord
import app.ads.rewarded.tracking.AnalyticsEvent1
import ads.session.AdNetwork
import app.ads.adapter.BidResult
import app.ads.rewarded.NativeAd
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
    private val requestTime: Long,
    private val bidPrice: Double
) : SingleOnSubscribe<BidResult<NativeAd>> {

    override fun subscribe(emitter: SingleEmitter<BidResult<NativeAd>>) {
        // A fresh RewardedAd is created per subscribe, so subscribing again starts a second,
        // independent load.
        val rewarded = RewardedAd(params.activity, adUnitId)
        val callback = object : RewardedLoadCallback() {
            override fun onRewardedAdLoaded() {

                // time carries the request's start, not the load time; the actual load moment
                // goes in loadTime.
                val impressionData = ImpressionRecord(
                    adType = di.adType,
                    id = params.impressionId,
                    revenue = bidPrice,
                    time = requestTime,
                    loadTime = di.calendar.currentTimeMillis,
                    network = AdNetwork.ADMOB_POSTBID,
                    adUnit = adUnitId,
                    creativeId = rewarded.responseInfo?.responseId,
                )
                // The logger is built from the same impressionData that goes into the wrapper,
                // together with the provider's adFormat field.
                val logger = AnalyticsEvent1(impressionData, di.adFormat)
                emitter.onSuccess(
                    BidResult.Success(
                        adNetwork = di.provider.settings,
                        price = bidPrice,
                        ad = RewardedAdWrapper(impressionData, logger, rewarded, di.sessionTracker)
                    )
                )
            }

            override fun onRewardedAdFailedToLoad(error: LoadAdError) {
                // A load failure is emitted as a successful BidResult.Fail instead of onError,
                // so the stream never fails on a no-fill.
                emitter.onSuccess(
                    BidResult.Fail(
                        adNetwork = di.adNetwork,
                        error = di.provider.getErrorMessage(error.code)
                    )
                )
            }
        }

        val wrapperCallback = RewardedLoadCallbackWrapper(callback)
        // Cancelling the Single clears the delegate. An SDK callback that arrives after disposal
        // then reaches nothing, and the SDK no longer holds the emitter, the ad or the provider
        // through this callback.
        emitter.setCancellable { wrapperCallback.delegate = null }

        // The request builder passes through forwardNpaIfSet before build, so whatever that helper
        // adds is part of every load request.
        rewarded.loadAd(
            GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build(),
            wrapperCallback
        )
    }
}
