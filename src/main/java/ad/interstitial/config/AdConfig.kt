package ad.interstitial.config

import e.a.a.postbid.config.PostBidConfig
import prebid.config.PreBidConfig

/**
 * Interstitial settings: the switch, the placements it serves, the retry delays of its load cycle,
 * the least time in milliseconds since the last interstitial and since the last rewarded ad before
 * the next show, and the pre-bid and post-bid configs it carries.
 */
interface AdConfig {
    val isEnabled: Boolean
    /**
     * Retry delays in milliseconds. After a failed load cycle, the manager waits the strategy's
     * next delay.
     */
    val retryStrategy: List<Long>
    fun hasPlacement(placement: String): Boolean
    /**
     * Compared with now minus the last interstitial's time, so 0 never holds a show back.
     */
    val interDelay: Long
    val rewardedDelay: Long
    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig
}
