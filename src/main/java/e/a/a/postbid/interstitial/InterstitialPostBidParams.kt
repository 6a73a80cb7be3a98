/*
 * Input handed to each interstitial post-bid adapter for one auction.
 */
package e.a.a.postbid.interstitial

import android.app.Activity
import ad.impression.ImpressionId

data class InterstitialPostBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val price: Double
)
