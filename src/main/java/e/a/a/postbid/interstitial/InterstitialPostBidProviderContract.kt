/*
 * Contract for starting an interstitial post-bid auction for one impression. The incoming price
 * may be null.
 */
package e.a.a.postbid.interstitial

import android.app.Activity
import ad.interstitial.controller.InterstitialController
import ad.impression.ImpressionId
import app.ads.adapter.AdapterPool
import app.ads.auction.Auction

interface InterstitialPostBidProviderContract : AdapterPool {

    fun createAd(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?,
    ): Auction<InterstitialController>
}
