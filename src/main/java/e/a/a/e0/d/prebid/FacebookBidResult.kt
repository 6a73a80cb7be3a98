package e.a.a.e0.d.prebid

import ads.session.AdNetwork
import bidding.Bid
import app.bid.manager.BidManagerModule
import app.foreground.ErrorLogger
import vendor.bidding.kit.data.BidResponse
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class FacebookBidResult(
    network: AdNetwork,
    adapterId: String,
    priceCpm: Float,
    payload: String,
    private val networkBid: BidResponse
) : Bid(
    network = network,
    adapterId = adapterId,
    price = priceCpm,
    payload = payload
) {

  /**
   * At most one win or loss is reported per bid because both methods share the reported flag.
   * The network call runs on the io scheduler, and any failure is logged and then swallowed.
   */
  override fun markReported() {
    if (reported) {
      return
    }
    reported = true
    Completable.fromAction { networkBid.notifyWin() }
        .subscribeOn(Schedulers.io())
        .doOnError(ErrorLogger<Throwable>("Report Facebook win failed", BidManagerModule))
        .onErrorComplete()
        .subscribe()
  }

  /**
   * Skipped if a win was already reported, since it uses the same flag.
   */
  override fun discard() {
    if (reported) {
      return
    }
    reported = true
    Completable.fromAction { networkBid.notifyLoss() }
        .subscribeOn(Schedulers.io())
        .doOnError(ErrorLogger<Throwable>("Report Facebook loss failed", BidManagerModule))
        .onErrorComplete()
        .subscribe()
  }

}
