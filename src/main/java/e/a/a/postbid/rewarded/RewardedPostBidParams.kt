/*
 * Input handed to each rewarded post-bid adapter for one auction.
 */
package e.a.a.postbid.rewarded

import android.app.Activity
import ad.impression.ImpressionId

data class RewardedPostBidParams(
    val activity: Activity,
    val impressionId: ImpressionId,
    val price: Double
)
