package app.ads.rewarded

import io.reactivex.Observable

/**
 * The rewarded ad as the game uses it: its state codes, turning loading on and off, whether a
 * placement has an ad cached, and showing it.
 */
interface RewardedEvents {

    fun observeRewardedState(): Observable<Int>

    fun enableRewarded()

    fun disableRewarded()

    fun isRewardedShowable(placement: String): Boolean

    /**
     * The Boolean tells whether an ad was shown for the placement.
     */
    fun showRewarded(placement: String): Boolean
}
