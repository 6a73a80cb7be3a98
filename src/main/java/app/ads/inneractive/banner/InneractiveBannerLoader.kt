/*
 * Turns one Inneractive ad request into an RxJava Single that emits a bid result. subscribe
 * registers a request listener on the spot, installs a cancel hook and then fires the request. A
 * failed request still emits through onSuccess, as a Fail result carrying the error code. A
 * successful one builds a host frame, an impression record and a tracker, then emits a Success
 * that wraps the new banner ad. A shared flag decides whether cancelling may destroy the spot.
 */
package app.ads.inneractive.banner

import ads.session.AdNetwork
import ad.impression.ImpressionRecord
import android.widget.FrameLayout
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidParams
import e.a.a.banner.BannerContainer
import e.a.a.banner.BannerPosition
import banner.analytics.AdImpressionTracker
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

internal class InneractiveBannerLoader<T : Any>(
    private val provider: InneractiveBannerSource,
    private val container: BannerContainer,
    private val params: BannerPostBidParams,
    private val requestTime: Long,
    private val adUnitId: String,
    private val bidPrice: Double,
    private val reporter: BannerPosition,
    private val adSpot: InneractiveAdSpot,
    private val adRequest: InneractiveAdRequest
) : SingleOnSubscribe<T> {

    /**
     * Results are cast to T unchecked, so T must accept a BidResult, as the BidResult<BannerAd>
     * used by InneractiveBannerSource does; a mismatch would only fail later, at the consumer.
     */
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(emitter: SingleEmitter<T>) {
        // Stays true until the spot is handed to an InneractiveBannerAd; after that the ad owns
        // the spot, and cancelling must not destroy it.
        val isActive = AtomicBoolean(true)

        val requestListener = object : InneractiveAdSpot.RequestListener {
            override fun onInneractiveFailedAdRequest(
                adSpot: InneractiveAdSpot,
                errorCode: InneractiveErrorCode
            ) {
                emitter.onSuccess(
                    BidResult.Fail(
                        provider.adNetwork,
                        errorCode.toString()
                    ) as T
                )
            }

            override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
                // Each loaded ad gets its own frame attached to the shared container; the ad
                // removes it again on destroy.
                val frameLayout = FrameLayout(container.context).also {
                    container.addView(it)
                }
                // Records the tier price, the request start time and the load-finish time taken
                // from the provider's clock.
                val impressionData = ImpressionRecord(
                    provider.adType,
                    params.impressionId,
                    bidPrice,
                    requestTime,
                    provider.calendar.currentTimeMillis,
                    AdNetwork.INNERACTIVE_POSTBID,
                    adUnitId
                )
                val lifecycleListener = AdImpressionTracker(
                    impressionData,
                    reporter,
                    params.placement,
                    provider.logger
                )
                // Cleared before emitting because RxJava disposes the emitter after onSuccess,
                // which runs the cancel hook; with the flag still set, that would destroy the spot
                // the ad has just taken over. On the failure path the flag stays true, so the spot
                // is destroyed after the Fail result is emitted.
                isActive.set(false)
                val ad = InneractiveBannerAd(
                    frameLayout,
                    adSpot,
                    impressionData,
                    lifecycleListener
                )
                val result = BidResult.Success(
                    (provider.provider as InneractiveAdapter).settings,
                    bidPrice,
                    ad
                ) as T
                emitter.onSuccess(result)
            }
        }

        val cancellable = Cancellable {
            if (isActive.get()) {
                adSpot.destroy()
            }
        }

        // The cancel hook and the listener are installed before requestAd, so an early dispose or
        // an immediate callback is still handled.
        emitter.setCancellable(cancellable)
        adSpot.setRequestListener(requestListener)
        adSpot.requestAd(adRequest)
    }
}
