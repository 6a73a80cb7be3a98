/*
 * Loads an AdMob banner into an AdView that the adapter has already sized, given an ad unit and
 * attached, and reports the outcome through a Single. Every outcome arrives as onSuccess: either a
 * Success wrapping an AdMobBannerAd or a Fail with the provider's error message, so the Single
 * never errors. A shared active flag records whether the view has been handed to an ad, which
 * decides whether cancellation may destroy it.
 */
package ads.admob.banner

import ad.impression.ImpressionRecord
import ads.session.AdNetwork
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidParams
import app.util.removeFromParent
import e.a.a.banner.BannerAd
import e.a.a.banner.BannerPosition
import banner.analytics.AdImpressionTracker
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Cancellable
import java.util.concurrent.atomic.AtomicBoolean

internal class BannerLoader(
    private val factory: AdMobPostBidAdapter,
    private val adView: AdView,
    private val params: BannerPostBidParams,
    private val requestTime: Long,
    private val adUnitId: String,
    private val price: Double,
    private val metrics: BannerPosition
) : SingleOnSubscribe<BidResult<BannerAd>> {

    override fun subscribe(emitter: SingleEmitter<BidResult<BannerAd>>) {
        val active = AtomicBoolean(true)

        adView.apply {
            adListener = object : AdListener() {
                override fun onAdLoaded() {
                    val impressionData = ImpressionRecord(
                        factory.adType,
                        params.impressionId,
                        price,
                        requestTime,
                        factory.calendar.currentTimeMillis,
                        AdNetwork.ADMOB_POSTBID,
                        adUnitId,
                        responseInfo?.responseId
                    )
                    val analyticsTracker =
                        AdImpressionTracker(impressionData, metrics, params.placement, factory.adConfig)
                    // AdMobBannerAd installs its own listener in its constructor, replacing this
                    // one, so later callbacks go to the ad.
                    val ad = AdMobBannerAd(adView, impressionData, analyticsTracker)
                    // Emitting a result disposes the cancellable, so cancel runs even after
                    // success; clearing the flag first keeps it from destroying the view the ad
                    // now owns.
                    active.set(false)

                    emitter.onSuccess(
                        BidResult.Success(
                            factory.adNetwork, price, ad
                        )
                    )
                }

                override fun onAdFailedToLoad(errorCode: Int) {
                    emitter.onSuccess(
                        BidResult.Fail(
                            factory.adNetwork,
                            factory.provider.getErrorMessage(errorCode)
                        )
                    )
                }
            }
        }.let { adView ->
            emitter.setCancellable(object : Cancellable {
                override fun cancel() {
                    // Still true after a failed load or an early disposal, so the unused view is
                    // detached, destroyed and removed from the container.
                    if (active.get()) {
                        adView.adListener = null
                        adView.destroy()
                        adView.removeFromParent()
                    }
                }
            })
        }

        adView.loadAd(GooglePlayServicesAdapterConfiguration.forwardNpaIfSet(AdRequest.Builder()).build())
    }
}
