package ads.mediator

import android.app.Activity
import ad.impression.ImpressionId
import ads.mopub.rewarded.RewardedResult
import bidding.Bid
import u.b.s_2

/**
 * Rewarded loading, optionally bounded by the best known bid.
 */
interface RewardedController : AdsMediator{

    /**
     * Load rewarded.
     */
    fun loadRewarded(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): s_2<RewardedResult>
}
