/*
 * Creates a BidMachine InterstitialAd for the request activity and loads it with the requested
 * price, scaled up, as the price floor. On load, the auction price is recorded in an impression
 * record. The same InterstitialAd is then wrapped in BidMachineInterstitialAd, which takes over
 * its listener. An AtomicBoolean shared with InterstitialLoadCancel marks the load as pending.
 * Disposal while it is pending only detaches the listener; unlike BannerLoader, it does not
 * destroy the ad.
 */
package bidmachine.postbid.interstitial

import ad.impression.ImpressionRecord
import ads.session.AdNetwork
import ad.interstitial.controller.tracking.InterstitialLoggerImpl
import app.ads.adapter.BidResult
import app.foreground.MoneyConverter
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import io.bidmachine.PriceFloorParams
import io.bidmachine.interstitial.InterstitialAd
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.interstitial.SimpleInterstitialListener
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Turns one BidMachine interstitial load into a Single that always emits success; a failed load
 * becomes BidResult.Fail.
 */
internal class InterstitialLoader<T : Any>(
    private val provider: BidMachineInterstitialPostBidAdapter,
    private val params: InterstitialPostBidParams,
    private val price: Double,
    private val requestTime: Long
) : SingleOnSubscribe<BidResult<T>> {

    override fun subscribe(emitter: SingleEmitter<BidResult<T>>) {
        val isLoading = AtomicBoolean(true)
        val interstitial = InterstitialAd(params.activity).apply {
            setListener(object : SimpleInterstitialListener() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // MoneyConverter.scaleDown converts the SDK price. When auctionResult or its
                    // price is null, the floor price passed to this loader is reported instead.
                    val price = ad.auctionResult?.price?.toDouble()?.let(MoneyConverter::scaleDown) ?: price
                    // The cast assumes the adapter's provider is a
                    // BidMachineInterstitialPostBidProvider; any other type throws
                    // ClassCastException.
                    val postBidProvider = provider.provider as BidMachineInterstitialPostBidProvider

                    val data = ImpressionRecord(
                        adType = provider.adType,
                        id = params.impressionId,
                        revenue = price,
                        time = requestTime,
                        loadTime = provider.calendar.currentTimeMillis,
                        network = AdNetwork.BIDMACHINE_POSTBID,
                        adUnit = postBidProvider.sellerId
                    )
                    val interstitialLogger = InterstitialLoggerImpl(data, provider.logger)
                    // this@apply is the InterstitialAd being loaded, not the listener. The
                    // wrapper's init replaces this load listener with its own.
                    val interstitialAd = BidMachineInterstitialAd(data, interstitialLogger, this@apply)

                    // Cleared before emitting, so a disposal caused by the success leaves the
                    // wrapped ad's listener in place.
                    isLoading.set(false)
                    emitter.onSuccess(
                        BidResult.Success(
                            adNetwork = postBidProvider.settings,
                            price = price,
                            ad = interstitialAd as T
                        )
                    )
                }

                // isLoading stays true after a failure, so a later disposal still detaches this
                // listener.
                override fun onAdLoadFailed(ad: InterstitialAd, error: BMError) {
                    emitter.onSuccess(
                        BidResult.Fail(
                            adNetwork = provider.adNetwork,
                            error = error.message
                        )
                    )
                }
            })
            // Registered before load starts, so a disposal at any point during loading reaches the
            // cancel action.
            emitter.setCancellable(InterstitialLoadCancel(isLoading, this))
        }
        interstitial.load(
            InterstitialRequest.Builder()
                .setPriceFloorParams(
                    PriceFloorParams()
                        .addPriceFloor(MoneyConverter.scaleUp(price))
                )
                .build()
        )
    }

    // Detaches the listener only while the load is still pending
    private class InterstitialLoadCancel(
        private val isLoading: AtomicBoolean,
        private val interstitial: InterstitialAd
    ) : Cancellable {

        /**
         * Once a load has succeeded, the listener belongs to BidMachineInterstitialAd and is left
         * alone.
         */
        override fun cancel() {
            if (isLoading.get()) interstitial.setListener(null)
        }
    }
}
