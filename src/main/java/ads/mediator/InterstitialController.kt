/*
 * Interstitial contract: loads for an activity and impression, taking an optional best Bid, and
 * emits one LoadResult.
 */
package ads.mediator

import android.app.Activity
import ad.impression.ImpressionId
import ads.mopub.interstitial.LoadResult
import bidding.Bid
import io.reactivex.Single

internal interface InterstitialController : AdsMediator{

    /**
     * Load interstitial.
     */
    fun loadInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): Single<LoadResult>
}
