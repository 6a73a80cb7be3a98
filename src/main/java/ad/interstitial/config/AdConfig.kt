package ad.interstitial.config

import e.a.a.postbid.config.PostBidConfig
import prebid.config.PreBidConfig

/**
 * Interstitial settings: the switch, the placements it serves, the retry delays of its load cycle,
 * the delays before the first show and between shows, and the pre-bid and post-bid configs it
 * carries.
 */
interface AdConfig {
    val isEnabled: Boolean
    val retryStrategy: List<Long>
    fun hasPlacement(placement: String): Boolean
    val delayFirst: Long
    val delayBetween: Long
    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig
}
