/*
 * Turns one Smaato banner load into a single emission: on load the listener builds an impression
 * record, a tracker and a SmaatoBannerAd, and on failure it builds a Fail carrying the SDK error,
 * with both results sent through onSuccess. The success flag and the cancel action decide who owns
 * the view afterwards: the new ad after a load, or otherwise this source, which destroys the view.
 * The listener and the cancel action are both registered before loadAd, so no callback is missed.
 */
package app.smaato.banner

import com.smaato.sdk.banner.ad.BannerAdSize
import com.smaato.sdk.banner.widget.BannerError
import com.smaato.sdk.banner.widget.BannerView
import ads.session.AdNetwork
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidParams
import e.a.a.banner.BannerPosition
import banner.analytics.AdImpressionTracker
import ad.impression.ImpressionRecord
import app.util.removeFromParent
import app.util.isTablet
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.util.concurrent.atomic.AtomicBoolean

internal class SmaatoBannerSingleSource<T : Any>(
  val config: SmaatoBannerProvider,
  val bannerView: BannerView,
  val params: BannerPostBidParams,
  val requestTime: Long,
  val adUnitId: String,
  val ecpm: Double,
  val logger: BannerPosition
) : SingleOnSubscribe<T> {

  override fun subscribe(emitter: SingleEmitter<T>) {
    // Stays true until the ad has loaded; while true, cancelling cleans up the view.
    val success = AtomicBoolean(true)

    bannerView.setEventListener(object : BannerView.EventListener {
      override fun onAdLoaded(banner: BannerView) {
        val format = config.adType
        // The load time is read from the provider's clock when the callback runs, so the record
        // carries both the request time and the load time.
        val impressionData = ImpressionRecord(
            format,
            params.impressionId,
            ecpm,
            requestTime,
            config.calendar.currentTimeMillis,
            AdNetwork.SMAATO_POSTBID,
            adUnitId,
            bannerView.creativeId
        )
        val impressionTracker = AdImpressionTracker(impressionData, logger, params.placement,
            config.analyticsDeps)
        val ad = SmaatoBannerAd(bannerView, impressionData, impressionTracker)

        // Cleared before emitting because RxJava's create emitter runs the cancel action right
        // after onSuccess; if the flag were still true, the cleanup would destroy the view the ad
        // now holds.
        success.set(false)
        emitter.onSuccess(BidResult.Success(config.adNetwork, ecpm, ad) as T)
      }

      override fun onAdFailedToLoad(banner: BannerView, exception: BannerError) {
        // The flag stays true here, so the cancel action that follows this emission destroys and
        // detaches the unused view.
        emitter.onSuccess(BidResult.Fail(config.adNetwork, exception.toString()) as T)
      }

      override fun onAdClicked(banner: BannerView) = Unit
      override fun onAdImpression(banner: BannerView) = Unit
      override fun onAdTTLExpired(banner: BannerView) = Unit
    })
    emitter.setCancellable {
      if (success.get()) {
        bannerView.run {
          setEventListener(null)
          destroy()
          removeFromParent()
        }
      }
    }

    // Tablets request a 728x90 leaderboard and other devices a 320x50 banner.
    val bannerSize = if (bannerView.context.isTablet()) BannerAdSize.LEADERBOARD_728x90 else BannerAdSize.XX_LARGE_320x50
    bannerView.loadAd(adUnitId, bannerSize)
  }
}
