/*
 * Runs one rewarded load as an RxJava Single. subscribe registers a one-shot listener with the
 * mediator, then asks the MoPub SDK to load the REWARDED unit with keywords and key-values built
 * from the optional Bid. Either callback reports the unit's waterfall to the impression store when
 * the mediator has one, then ends the Single with a RewardedResult. A failure carries the error
 * code text; a success wraps a new MoPubRewardedAd built from the SDK's ad response. The listener
 * is removed only by the emitter's cancellable, which RxJava runs on dispose and after onSuccess.
 */
package ads.mopub.rewarded

import com.mopub.mobileads.BidMachineMediationSettings
import com.mopub.mobileads.FacebookMediationSettings
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.MoPubRewardedVideos
import app.ads.mediation.adNetwork
import ad.impression.ImpressionId
import ads.session.AdType
import app.ads.mediation.RequestParams
import app.ads.mediation.RewardedAdDetails
import ads.mopub.rewarded.RewardedResult.RewardedFail
import ads.mopub.rewarded.RewardedResult.RewardedSuccess
import bidding.Bid
import app.ads.rewarded.tracking.AnalyticsEvent1 as AnalyticsEvent
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable

internal class RewardedLoadEmitter(
    private val provider: RewardedProvider,
    private val impressionId: ImpressionId,
    private val startTime: Long,
    private val impressionData: Bid?
) : SingleOnSubscribe<RewardedResult> {

    override fun subscribe(emitter: SingleEmitter<RewardedResult>) {
        // The unit id given to the base is only stored; both callbacks work from their adUnitId
        // argument.
        val listener = object : MoPubRewardedListener(provider.mediator.getAdUnitId(AdType.REWARDED)) {

            override fun onRewardedVideoLoadFailure(adUnitId: String, errorCode: MoPubErrorCode) {
                val failMessage = RewardedFail(errorCode.toString())
                val waterfall = provider.mediator.getWaterfallData(adUnitId)
                if (waterfall == null) {
                    // Waterfall Data missing
                } else {
                    provider.impressionStore.report(impressionId, waterfall)
                }
                // A load failure is delivered through onSuccess, so this Single does not signal an
                // error for it; subscribers must check the result type.
                emitter.onSuccess(failMessage)
            }

            override fun onRewardedVideoLoadSuccess(adUnitId: String) {
                val adFormat = AdType.REWARDED
                // Both times are stored in milliseconds without subtraction. For example,
                // startTime 1000 and endTime 1750 are kept as time and loadTime.
                val endTime = provider.clock.currentTimeMillis
                // Requires an ad response with network, impression data and server extras, or !!
                // throws inside the callback; only the creative id may be null.
                val adNetwork = provider.mediator.getAdResponse(adUnitId)?.adNetwork!!
                val lineItemId = provider.mediator.getAdResponse(adUnitId)?.nwkCreativeId
                val impressionData = provider.mediator.getAdResponse(adUnitId)?.impressionData!!
                val networkItems = provider.mediator.getAdResponse(adUnitId)?.serverExtras!!

                val adDetails =
                    RewardedAdDetails(
                        adType = adFormat,
                        id = impressionId,
                        time = startTime,
                        loadTime = endTime,
                        network = adNetwork,
                        adUnit = adUnitId,
                        creativeId = lineItemId,
                        impressionData = impressionData,
                        lineItems = networkItems
                    )
                // The event wrapper built from these details becomes the new ad's logger.
                val adEvents = AnalyticsEvent(
                    data = adDetails,
                    di = provider.logger
                )
                // The ad adds its own listener to the mediator in its init, separate from this
                // load listener, and keeps receiving playback callbacks after this Single ends.
                val rewarded = MoPubRewardedAd(
                    impressionData = adDetails,
                    logger = adEvents,
                    sessionTracker = provider.sessionTracker,
                    adUnit = adUnitId,
                    moPubRewardedWrapper = provider.mediator,
                )
                val successMessage = RewardedSuccess(rewarded)
                // The waterfall is reported before onSuccess, as on the failure path.
                val waterfall = provider.mediator.getWaterfallData(adUnitId)
                if (waterfall == null) {
                    // Waterfall Data missing
                } else {
                    provider.impressionStore.report(impressionId, waterfall)
                }
                emitter.onSuccess(successMessage)
            }
        }

        // Listen SingleEmitter event to clear resources.
        emitter.setCancellable(object : Cancellable {
            // Runs when the subscriber disposes and after onSuccess, detaching the load listener
            // so it cannot fire twice.
            override fun cancel() {
                provider.mediator.removeListener(listener)
            }
        })

        // Request data to mediator.
        val requestParams = RequestParams.RequestParamsBuilder()
        // Keywords are added only when a Bid was passed; otherwise the request params are built
        // empty.
        impressionData?.let { requestParams.addKeywords(it.payload) }
        val adRequestData = requestParams.build()

        // The listener is registered before the load call, so a callback raised during that call
        // still reaches it.
        val adUnit = provider.mediator.getAdUnitId(AdType.REWARDED)
        // Listen for the load callbacks.
        provider.mediator.addListener(listener)
        // Request the ad, a request that could not start is reported as a load failure.
        val ok = MoPubRewardedVideos.loadRewardedVideo(
            adUnit,
            MoPubRewardedVideoManager.RequestParameters(adRequestData.keywords),
            BidMachineMediationSettings(adRequestData.keyValues),
            FacebookMediationSettings(adRequestData.keyValues),
        )
        if (!ok) {
            // Called directly rather than through the SDK, so it takes the same waterfall lookup
            // and fail-message path as an SDK failure.
            listener.onRewardedVideoLoadFailure(adUnit, MoPubErrorCode.INTERNAL_ERROR)
        }
    }

}
