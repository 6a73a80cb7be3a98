package ads.mediator

import android.app.Activity
import ad.impression.ImpressionId
import ads.mopub.interstitial.LoadResult
import bidding.Bid
import u.b.s_2

/**
 * Interstitial loading, optionally bounded by the best known bid.
 */
interface InterstitialController : AdsMediator{

    /**
     * Load interstitial.
     */
    fun loadInterstitial(
        activity: Activity,
        impressionId: ImpressionId,
        bestPrice: Bid?
    ): s_2<LoadResult>
}
