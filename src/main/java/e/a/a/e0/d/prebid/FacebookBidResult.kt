package e.a.a.e0.d.prebid

import ads.session.AdNetwork
import bidding.Bid
import app.bid.manager.BidManagerModule
import app.foreground.ErrorLogger
import e.j.x.d.b
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

internal class FacebookBidResult(
    network: AdNetwork,
    adapterId: String,
    priceCents: Float,
    payload: String,
    private val networkBid: b
) : Bid(
    network = network,
    adapterId = adapterId,
    priceCents = priceCents,
    payload = payload
) {

  /**
   * At most one win or loss is reported per bid because both methods share the isReported flag.
   * The network call runs on the io scheduler, and any failure is logged and then swallowed.
   */
  override fun reportWin() {
    if (isReported) {
      return
    }
    isReported = true
    Completable.fromAction { networkBid.a() }
        .subscribeOn(Schedulers.io())
        .doOnError(ErrorLogger("Report Facebook win failed", BidManagerModule))
        .onErrorComplete()
        .subscribe()
  }

  /**
   * Skipped if a win was already reported, since it uses the same flag.
   */
  override fun reportLose() {
    if (isReported) {
      return
    }
    isReported = true
    Completable.fromAction { networkBid.b() }
        .subscribeOn(Schedulers.io())
        .doOnError(ErrorLogger("Report Facebook loss failed", BidManagerModule))
        .onErrorComplete()
        .subscribe()
  }

}
