/*
 * Describes banner ad settings: enablement, show and precache durations, the two-penny override
 * block, retry strategy, and pre-bid and post-bid sections, plus lookups for per-network show time
 * and placements.
 */
package banner.config

import e.a.a.postbid.config.PostBidConfig
import ads.session.AdNetwork
import prebid.config.PreBidConfig

interface BannerConfig {

    val isEnabled: Boolean
    val defaultTimeShowMillis: Long
    val precacheTimeLoadMillis: Long
    val twoPennyConfig: TwoPennyConfig
    val shouldWaitPostBid: Boolean
    val retryStrategy: List<Long>
    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig

    fun getTimeShowMillis(network: AdNetwork?): Long
    fun containsPlacement(placement: String): Boolean
}
