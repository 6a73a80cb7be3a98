/*
 * Rewarded contract: loads for an activity and impression with an optional best Bid, emitting one
 * RewardedResult.
 */
package ads.mediator

import android.app.Activity
import ad.impression.ImpressionId
import ads.mopub.rewarded.RewardedResult
import bidding.Bid
import io.reactivex.Single

internal interface RewardedController : AdsMediator{

    /**
     * Load rewarded.
     */
    fun loadRewarded(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): Single<RewardedResult>
}
