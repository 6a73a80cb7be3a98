/*
 * Runs one BidMachine banner load as an RxJava Single source, using the requested price as the
 * price floor. On load, the auction price is written into an impression record, which is wrapped
 * with a tracker into a BidMachineBannerAd and emitted as BidResult.Success. A failed load is
 * emitted as BidResult.Fail through onSuccess, so subscribers get a value instead of an error. An
 * AtomicBoolean shared by the listener and the cancel action marks the load as pending. Disposal
 * while it is pending tears the view down; after success, the view belongs to the emitted ad.
 */
package bidmachine.postbid.banner

import ad.impression.ImpressionRecord
import ads.session.AdNetwork
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidParams
import app.foreground.MoneyConverter
import app.util.hideView
import banner.analytics.AdImpressionTracker
import e.a.a.banner.BannerPosition
import io.bidmachine.PriceFloorParams
import io.bidmachine.banner.BannerRequest
import io.bidmachine.banner.BannerSize
import io.bidmachine.banner.BannerView
import io.bidmachine.banner.SimpleBannerListener
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerLoader<T : Any>(
    private val provider: BidMachinePostBidAdapter,
    private val bannerView: BannerView,
    private val price: Double,
    private val params: BannerPostBidParams,
    private val requestTime: Long,
    private val factory: BannerPosition,
    private val bannerSize: BannerSize
) : SingleOnSubscribe<BidResult<T>> {

    override fun subscribe(emitter: SingleEmitter<BidResult<T>>) {
        val isLoading = AtomicBoolean(true)
        bannerView.setListener(object : SimpleBannerListener() {
            override fun onAdLoaded(ad: BannerView) {
                // The SDK price is converted with MoneyConverter.scaleDown. If auctionResult or
                // its price is null, the constructor price, which is the floor sent with the
                // request, is reported instead.
                val price = ad.auctionResult?.price?.toDouble()?.let(MoneyConverter::scaleDown) ?: price
                // The cast assumes the adapter's provider is a BidMachineBidProvider; any other
                // provider type throws ClassCastException here.
                val postBidProvider = provider.provider as BidMachineBidProvider
                val data = ImpressionRecord(
                    adType = provider.adType,
                    id = params.impressionId,
                    revenue = price,
                    time = requestTime,
                    loadTime = provider.calendar.currentTimeMillis,
                    network = AdNetwork.BIDMACHINE_POSTBID,
                    adUnit = postBidProvider.sellerId
                )
                val bannerLogger = AdImpressionTracker(
                    impressionData = data,
                    position = factory,
                    placement = params.placement,
                    di = provider.adLogger
                )
                // The BidMachineBannerAd init replaces this listener on the same view with a
                // click-only listener, so these load callbacks stop firing from here on.
                val bannerAd = BidMachineBannerAd(
                    bmBannerView = bannerView,
                    impressionData = data,
                    logger = bannerLogger
                )
                // Cleared before emitting, so a disposal triggered by the success cannot destroy a
                // view that the emitted ad now owns.
                isLoading.set(false)
                emitter.onSuccess(
                    BidResult.Success(
                        adNetwork = postBidProvider.settings,
                        price = price,
                        ad = bannerAd as T
                    )
                )
            }

            // isLoading stays true here, so a later disposal still detaches, destroys and hides
            // the view.
            override fun onAdLoadFailed(ad: BannerView, error: BMError) {
                emitter.onSuccess(
                    BidResult.Fail(
                        adNetwork = provider.adNetwork,
                        error = error.message
                    )
                )
            }
        })
        // Releases the view only while the load is still pending
        emitter.setCancellable {
            if (isLoading.get()) {
                bannerView.setListener(null)
                bannerView.destroy()
                bannerView.hideView()
            }
        }
        // The floor is the requested price converted with MoneyConverter.scaleUp, while the loaded
        // price is converted back with scaleDown.
        bannerView.load(
            BannerRequest.Builder()
                .setSize(bannerSize)
                .setPriceFloorParams(
                    PriceFloorParams()
                        .addPriceFloor(MoneyConverter.scaleUp(price))
                )
                .build()
        )
    }
}
