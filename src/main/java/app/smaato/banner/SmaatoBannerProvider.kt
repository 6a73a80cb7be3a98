/*
 * Starts a Smaato post-bid banner load: it picks the ad unit for the bid price, checks that a
 * banner container is registered, adds a BannerView to it and returns a Single driven by
 * SmaatoBannerSingleSource. Early failures come back as BidResult.Fail values rather than as
 * errors.
 */
package app.smaato.banner

import android.view.View
import com.smaato.sdk.banner.widget.BannerView
import app.ads.adapter.BidResult
import app.ads.banner.postbid.BannerPostBidAdapterBase
import app.ads.banner.postbid.BannerPostBidParams
import app.ads.postbid.combined.DelegatingPostBidProvider
import e.a.a.banner.BannerAd
import io.reactivex.Single

internal class SmaatoBannerProvider(
  di: DelegatingPostBidProvider
) : BannerPostBidAdapterBase<SmaatoPostBidProvider>(di.postBidProvider, di.clock) {

  /**
   * Passed to the impression tracker of each loaded ad by the single source.
   */
  val analyticsDeps = di.loggerDi

  override fun loadInternal(params: BannerPostBidParams, requestTime: Long): Single<BidResult<BannerAd>> {
    val adProvider = provider as SmaatoPostBidProvider
    val config = adProvider.wrapper.config
    // ceilingEntry picks the entry with the smallest floor key at or above the price: with keys
    // 1.0, 2.5 and 5.0, a price of 2.0 yields 2.5 and its ad unit, while a price of 6.0 yields no
    // entry and a Fail.
    val (ecpmFloor: Double, adUnitId: String) =
      config.postBidBannerConfig.getAdSpaceIds().ceilingEntry(params.price)?.let { Pair(it.key, it.value) }
        ?: return Single.just<BidResult<BannerAd>>(
          BidResult.Fail(adNetwork,
              "Unable to serve ad due to missing adUnit.")
        )

    // Read once into a local, so the null check and the later addView use the same container.
    val container = bannerContainer
    val containerPosition = container?.bannerPosition ?: return Single.just<BidResult<BannerAd>>(
        BidResult.Fail(adNetwork, "Not registered.")
    )

    val bannerView = BannerView(container.context).apply {
      // The view is attached hidden before loading; the single source removes it on cancellation.
      visibility = View.GONE
      container.addView(this)
    }

    // The load only starts when the returned Single is subscribed.
    return Single.create(SmaatoBannerSingleSource<BidResult<BannerAd>>(this, bannerView, params, requestTime, adUnitId,
        ecpmFloor, containerPosition))
  }

}
