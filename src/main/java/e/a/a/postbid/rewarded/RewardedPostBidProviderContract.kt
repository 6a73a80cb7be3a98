/*
 * Contract for starting a rewarded post-bid auction for one impression. The incoming price may be
 * null.
 */
package e.a.a.postbid.rewarded

import android.app.Activity
import app.ads.rewarded.NativeAd
import ad.impression.ImpressionId
import app.ads.adapter.AdapterPool
import app.ads.auction.Auction

internal interface RewardedPostBidProviderContract : AdapterPool {

    fun createAd(
        activity: Activity,
        impressionId: ImpressionId,
        price: Double?,
    ): Auction<NativeAd>
}
