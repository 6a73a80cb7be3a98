/*
 * Describes rewarded ad settings: an enabled switch, offline showing, a retry list of Long values,
 * placement lookup, and pre- and post-bid settings.
 */
package app.ads.rewarded.config

import e.a.a.postbid.config.PostBidConfig
import prebid.config.PreBidConfig

interface RewardedConfig {
    val isEnabled: Boolean
    val showWithoutConnection: Boolean
    val retryStrategy: List<Long>
    fun hasPlacement(placement: String): Boolean

    val shouldWaitPostBid: Boolean
    val preBidConfig: PreBidConfig
    val postBidConfig: PostBidConfig
}
